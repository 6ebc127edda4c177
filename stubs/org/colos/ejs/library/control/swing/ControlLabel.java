/*
 * Stand-in for the EJS runtime: a label element.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.colos.ejs.library.control.ControlElement;

public class ControlLabel extends ControlElement {
  protected Object createObject() { return new JLabel(); }

  protected void applyProperty(String property, String value) {
    JLabel label = (JLabel) getObject();
    switch (property) {
      case "text" -> label.setText(text(value));
      case "alignment" -> {
        try { label.setHorizontalAlignment(SwingConstants.class.getField(value.toUpperCase()).getInt(null)); }
        catch (ReflectiveOperationException ex) { System.err.println("Unknown alignment "+value); }
      }
      default -> super.applyProperty(property, value);
    }
  }
}
