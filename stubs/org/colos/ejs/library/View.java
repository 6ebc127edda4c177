/*
 * Stand-in for the EJS runtime: what the simulation and the model ask of a view.
 */
package org.colos.ejs.library;

import java.awt.Component;

import org.colos.ejs.library.control.ControlElement;

public interface View {
  public ControlElement getElement(String name);

  public Component getComponent(String name);

  public void update();

  public void reset();

  /** Copies the control's value of one variable into the model. */
  public void read(String variable);
}
