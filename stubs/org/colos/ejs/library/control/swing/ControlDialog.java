/*
 * Stand-in for the EJS runtime: a non-modal dialog element, a JDialog with the properties of a
 * window element.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JDialog;

public class ControlDialog extends ControlFrame {
  protected Object createObject() {
    return listenToClosing(new JDialog());
  }
}
