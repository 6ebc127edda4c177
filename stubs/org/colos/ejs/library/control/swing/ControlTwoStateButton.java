/*
 * Stand-in for the EJS runtime: a button bound to a boolean variable. While it is true the
 * button shows imageOn and a press runs actionOn; while false, imageOff and actionOff. A press
 * turns the variable over.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.Icon;
import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlTwoStateButton extends ControlElement {
  private boolean state;
  private Icon imageOn, imageOff;

  protected Object createObject() {
    JButton button = new JButton();
    button.addActionListener(e -> press());
    return button;
  }

  private void press() {
    boolean wasOn = state;
    setState(!wasOn);
    edit("variable", !wasOn);
    act(wasOn ? "actionOn" : "actionOff");
  }

  private void setState(boolean on) {
    state = on;
    ((JButton) getObject()).setIcon(on ? imageOn : imageOff);
  }

  protected void applyProperty(String property, String value) {
    switch (property) {
      case "variable" -> setState(Boolean.parseBoolean(value));
      case "imageOn" -> imageOn = icon(value);
      case "imageOff" -> imageOff = icon(value);
      default -> super.applyProperty(property, value);
    }
    if (property.startsWith("image")) setState(state);
  }
}
