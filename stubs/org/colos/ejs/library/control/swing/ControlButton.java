/*
 * Stand-in for the EJS runtime: a button element; a press runs its action.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlButton extends ControlElement {
  protected Object createObject() {
    JButton button = new JButton();
    button.addActionListener(e -> act("action"));
    return button;
  }

  protected void applyProperty(String property, String value) {
    if ("image".equals(property)) ((JButton) getObject()).setIcon(icon(value));
    else super.applyProperty(property, value);
  }
}
