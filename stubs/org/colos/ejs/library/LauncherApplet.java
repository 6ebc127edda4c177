/*
 * Stand-in for the EJS runtime: the base of a model's applet. The applet host is not part of
 * this program; stubs/host/AppletHost.java plays its part.
 */
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

@SuppressWarnings("removal")
public abstract class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  /** The Frame that holds this applet, or null. */
  public Frame getParentFrame() {
    Container parent = getParent();
    while (parent!=null && !(parent instanceof Frame)) parent = parent.getParent();
    return (Frame) parent;
  }

  /** Shows the content of the named window inside the applet; the window stays hidden. */
  public void captureWindow(Model model, String windowName) {
    Component window = model._getView().getComponent(windowName);
    Container content = (Container) window;
    if (window instanceof RootPaneContainer) {
      content = ((RootPaneContainer) window).getContentPane();
      ((RootPaneContainer) window).setContentPane(new JPanel());
      ((Window) window).setVisible(false);
    }
    setContentPane(content);
    validate();
  }

  public abstract void _reset();

  public abstract void _initialize();
}
