/*
 * Stand-in for the EJS runtime: a number field bound to a double variable. On Enter the text is
 * read as an expression (exp4j: pi/2, 2*0.5); text that does not parse leaves the variable as it
 * was and marks the field.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

import net.objecthunter.exp4j.ExpressionBuilder;

import org.colos.ejs.library.control.ControlElement;

public class ControlParsedNumberField extends ControlElement {
  private static final Color ERROR_COLOR = new Color(255, 160, 160);
  private DecimalFormat format = format("0.000");
  private double value;
  private Color unmarked;

  protected Object createObject() {
    JTextField field = new JTextField();
    field.addActionListener(e -> enter());
    return field;
  }

  private static DecimalFormat format(String pattern) {
    return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
  }

  private void enter() {
    JTextField field = (JTextField) getObject();
    try {
      value = new ExpressionBuilder(field.getText()).build().evaluate();
    } catch (RuntimeException ex) {
      mark(true);
      return;
    }
    mark(false);
    field.setText(format.format(value));
    edit("variable", value);
    act("action");
  }

  private void mark(boolean bad) {
    JTextField field = (JTextField) getObject();
    if (bad && unmarked==null) {
      unmarked = field.getBackground();
      field.setBackground(ERROR_COLOR);
    } else if (!bad && unmarked!=null) {
      field.setBackground(unmarked);
      unmarked = null;
    }
  }

  protected void applyProperty(String property, String value) {
    JTextField field = (JTextField) getObject();
    switch (property) {
      case "variable" -> {
        this.value = Double.parseDouble(value);
        field.setText(format.format(this.value));
        mark(false);
      }
      case "format" -> {
        format = format(value);
        field.setText(format.format(this.value));
      }
      case "columns" -> field.setColumns(Integer.parseInt(value));
      case "editable" -> field.setEditable(Boolean.parseBoolean(value));
      default -> super.applyProperty(property, value);
    }
  }
}
