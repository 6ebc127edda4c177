/*
 * Exercises the two ways the model is hosted outside its own frames: as an applet, with or without
 * a surrounding frame, and as a pane embedded in a launcher's window. The applet helper acts as
 * the host, giving the applet a stub and then calling init and start on the event thread. The
 * tests then drive the model through its view's buttons and check the applet's reset, initialize,
 * stop and destroy hooks. Windows opened by the model are compared with those that existed before,
 * so the test can show that destroy leaves none of them open.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import static CyraRio.ch06.DrivenPendulumPhaseSpace_pkg.ViewTest.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Window;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.colos.ejs.library.utils.LocaleItem;
import org.junit.jupiter.api.Test;

@SuppressWarnings("removal")
class HostTest {
  /** Plays the applet host: a stub with these parameters, a window holding the applet when framed. */
  private static DrivenPendulumPhaseSpaceApplet applet(Map<String,String> parameters, boolean framed) throws Exception {
    DrivenPendulumPhaseSpaceApplet applet = new DrivenPendulumPhaseSpaceApplet();
    // The stub serves the test classpath root as both code base and document base, has no applet
    // context, and answers parameters from the map, with null for any name not in it.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return getCodeBase(); }
      public URL getCodeBase() { return HostTest.class.getResource("/"); }
      public String getParameter(String name) { return parameters.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    // Only a framed applet has a parent Frame. Unframed, the applet shows the main window's
    // content inside itself, as the second test checks.
    if (framed) new JFrame().add(applet);
    ui(applet::init);
    ui(applet::start);
    return applet;
  }

  @Test
  void appletShowsTheMainWindowInsideAndPlays() throws Exception {
    // Windows open before the applet are recorded so the final check ignores them.
    List<Window> before = Arrays.asList(Window.getWindows());
    DrivenPendulumPhaseSpaceApplet applet = applet(Map.of(), true);
    DrivenPendulumPhaseSpace model = (DrivenPendulumPhaseSpace) applet._model;
    // With a parent frame, the view's main-window element is the applet's content pane itself.
    assertSame(model._view.pendulumFrame, applet.getContentPane());
    ui(model._view.startStopButton::doClick);
    // Waits until playing has moved the clock past 0.3, so the reset hooks act on a model that has
    // run.
    SolverTest.waitFor(() -> model.t>0.3);
    ui(model._view.phaseSpaceCheck::doClick);
    assertTrue(model._view.phaseSpaceFrame.isShowing());
    model.a = 1.5;
    // _reset puts the changed parameter a back to its starting value of 1.07.
    ui(applet::_reset);
    assertEquals(1.07, model.a);
    model.x = 5;
    // _initialize overwrites the hand-set x, bringing it back to 0.
    ui(applet::_initialize);
    assertEquals(0, model.x, 1e-12);
    // Stopping the applet pauses the simulation and disposes the phase-space window.
    ui(applet::stop);
    assertFalse(model._simulation.isPlaying());
    assertFalse(model._view.phaseSpaceFrame.isDisplayable());
    ui(applet::destroy);
    // Any window still displayable after destroy must have existed before the applet was made.
    for (Window window : Window.getWindows()) assertFalse(window.isDisplayable() && !before.contains(window), window.toString());
  }

  @Test
  void appletWithoutAFrameCapturesTheWindowAndReadsItsParameters() throws Exception {
    DrivenPendulumPhaseSpaceApplet[] made = new DrivenPendulumPhaseSpaceApplet[1];
    // The one-element array lets the lambda hand the applet out. Standard error is captured to
    // show that the MoodleURL parameter is printed.
    String printed = SolverTest.captured(true, () -> made[0] = assertDoesNotThrow(() -> applet(Map.of("locale", "es", "MoodleURL", "http://localhost/moodle"), false)));
    DrivenPendulumPhaseSpaceApplet applet = made[0];
    DrivenPendulumPhaseSpace model = (DrivenPendulumPhaseSpace) applet._model;
    // Without a frame, the main window stays hidden and its pendulum panel is moved into the
    // applet's content pane.
    assertFalse(model._view.pendulumFrame.isVisible());
    assertSame(model._view.pendulumPanel.getParent(), applet.getContentPane());
    // The "locale" parameter selects the Spanish locale for the simulation.
    assertEquals(LocaleItem.getLocaleItem("es"), model._simulation.getLocaleItem());
    assertTrue(printed.contains("http://localhost/moodle"));
    ui(applet::stop);
  }

  /**
   * Depth-first search that returns the first component of the type in child order, or null if
   * there is none.
   */
  private static <T> T find(java.awt.Container container, Class<T> type) {
    for (java.awt.Component child : container.getComponents()) {
      if (type.isInstance(child)) return type.cast(child);
      T found = (child instanceof java.awt.Container) ? find((java.awt.Container) child, type) : null;
      if (found!=null) return found;
    }
    return null;
  }

  @Test
  void modelPaneEmbedsInTheLaunchersWindowAndPlays() throws Exception {
    JFrame frame = new JFrame();
    JComponent[] pane = new JComponent[1];
    // The launcher's frame is passed in, and the pane is built on the event thread before the
    // frame adds and shows it.
    ui(() -> pane[0] = DrivenPendulumPhaseSpace.getModelPane(new String[0], frame));
    ui(() -> {
      frame.add(pane[0]);
      frame.pack();
      frame.setVisible(true);
    });
    // The embedded pane carries the model's right-click menu.
    assertNotNull(pane[0].getComponentPopupMenu());
    // The first JButton found in the pane is the start/stop button.
    javax.swing.JButton startStop = find(pane[0], javax.swing.JButton.class);
    ui(startStop::doClick);
    assertTrue(((javax.swing.ImageIcon) startStop.getIcon()).getDescription().endsWith("pause.gif"));
    // The button still toggles after the launcher's window is closed, so the second click pauses
    // and shows the play icon.
    ViewTest.close(frame);
    ui(startStop::doClick);
    assertTrue(((javax.swing.ImageIcon) startStop.getIcon()).getDescription().endsWith("play.gif"));
  }
}
