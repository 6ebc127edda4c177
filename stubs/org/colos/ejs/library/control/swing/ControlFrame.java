/*
 * Stand-in for the EJS runtime: a window element, a JFrame (a JPanel when the control embeds it
 * in a host window). Closing a window whose visible is a variable sets that variable false;
 * closing one marked exit runs onExit and ends the program, unless it runs in an applet.
 */
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;
import org.colos.ejs.library.control.EjsControl;

public class ControlFrame extends ControlElement {
  private boolean exit;
  private Boolean visible;

  protected Object createObject() {
    if (control.embeds(name)) return new JPanel(new BorderLayout());
    return listenToClosing(new JFrame());
  }

  protected Window listenToClosing(Window window) {
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) { closing(); }
    });
    return window;
  }

  private void closing() {
    if (!exit) {
      edit("visible", false);
      act(null);
      return;
    }
    call("onExit");
    if (!control.getSimulation().getModel()._isApplet()) System.exit(0);
  }

  protected void refresh() {
    super.refresh();
    Component window = (Component) getObject();
    if (Boolean.TRUE.equals(visible) && !window.isDisplayable() && window instanceof Window) ((Window) window).pack();
    if (visible!=null) window.setVisible(visible);
    visible = null;
  }

  protected void applyProperty(String property, String value) {
    Object window = getObject();
    switch (property) {
      case "exit" -> exit = Boolean.parseBoolean(value);
      // Applied on the next update, once the window has its location and size: a window moved
      // while X still places it where it first showed may stay there. It is packed as
      // it shows: a window packed but never shown stays displayable and keeps the program running
      case "visible" -> visible = Boolean.valueOf(value);
      case "title" -> {
        if (window instanceof Frame) ((Frame) window).setTitle(text(value));
        if (window instanceof Dialog) ((Dialog) window).setTitle(text(value));
      }
      case "location" -> {
        int[] xy = numbers(value);
        if (window instanceof Window) ((Window) window).setLocation(EjsControl.onScreen(xy[0], xy[1]));
      }
      default -> super.applyProperty(property, value);
    }
  }
}
