/*
 * Stand-in for the EJS runtime: a check box bound to a boolean variable; a click sets the
 * variable and runs the action.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JCheckBox;

import org.colos.ejs.library.control.ControlElement;

public class ControlCheckBox extends ControlElement {
  protected Object createObject() {
    JCheckBox box = new JCheckBox();
    box.addActionListener(e -> {
      edit("variable", box.isSelected());
      act("action");
    });
    return box;
  }

  protected void applyProperty(String property, String value) {
    JCheckBox box = (JCheckBox) getObject();
    switch (property) {
      case "variable" -> box.setSelected(Boolean.parseBoolean(value));
      case "text" -> box.setText(text(value));
      default -> super.applyProperty(property, value);
    }
  }
}
