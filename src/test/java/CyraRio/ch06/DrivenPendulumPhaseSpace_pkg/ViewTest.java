/*
 * Drives the model's Swing view as a user would and checks the effects on the model: the main
 * window's layout and texts, play and pause in frames, step, time reset and full reset. It also
 * checks expression-reading text fields, the parameters dialog, the phase-space window, and
 * exiting when the main window closes. The static helpers ui, enter and close run their actions on
 * the event thread and wait for them; DrawingTest and HostTest use them too. Every test builds its
 * own model and exits it afterwards.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.security.Permission;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ViewTest {
  private final DrivenPendulumPhaseSpace model = SolverTest.start();
  private final DrivenPendulumPhaseSpaceView view = model._view;

  @AfterEach
  void exit() throws Exception {
    ui(model::_onExit);
  }

  /**
   * Runs the action on the Swing event thread and blocks until it finishes. An exception thrown
   * inside reaches the caller wrapped by invokeAndWait.
   */
  static void ui(Runnable action) throws Exception {
    SwingUtilities.invokeAndWait(action);
  }

  /**
   * Types the text and fires the field's action listeners, as pressing Enter would.
   */
  static void enter(JTextField field, String text) throws Exception {
    ui(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  /**
   * Sends WINDOW_CLOSING so the window's own close handling runs, as when the user closes it.
   */
  static void close(Window window) throws Exception {
    ui(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
  }

  /**
   * The icon description holds the image's path, which the tests match by its ending.
   */
  private static String icon(JButton button) {
    return ((ImageIcon) button.getIcon()).getDescription();
  }

  @Test
  void mainWindowHoldsItsControls() {
    JFrame frame = (JFrame) view.pendulumFrame;
    assertEquals("Driven Pendulum", frame.getTitle());
    // Size and location come from the view's settings for the main window.
    assertEquals(new java.awt.Dimension(453, 471), frame.getSize());
    assertEquals(new Point(5, 2), frame.getLocation());
    assertSame(view.pendulumPanel, ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER));
    // The button panel holds five components.
    assertEquals(5, view.buttonPanel.getComponentCount());
    assertEquals("Starts and stops the simulation.", view.startStopButton.getToolTipText());
    assertEquals("View parameters.", view.paramButton.getToolTipText());
    assertTrue(icon(view.paramButton).endsWith("/CyraRio/ch06/PendulumPhaseSpace/properties.gif"));
    assertEquals("a =", view.aLabel.getText().trim());
    assertEquals("1.07", view.aField.getText());
    assertEquals("High Speed", view.highSpeedCheckBox.getText());
    assertEquals("Phase space", view.phaseSpaceCheck.getText());
    assertFalse(view.phaseSpaceFrame.isVisible());
    assertFalse(view.paramDialog.isVisible());
  }

  /** Plays until t passes the time, then checks that it grew by whole frames. */
  private void playFrames(double frame) throws Exception {
    // The wrap events are off so no event shortens a step, which keeps t a whole number of frames.
    model._setPageEnabled("Plus Pi", false);
    model._setPageEnabled("Minus PI", false);
    ui(view.startStopButton::doClick);
    assertTrue(model._simulation.isPlaying());
    assertTrue(icon(view.startStopButton).endsWith("pause.gif"));
    // Waits for at least two frames of play before pausing.
    SolverTest.waitFor(() -> model.t>=2*frame);
    ui(view.startStopButton::doClick);
    assertTrue(model._simulation.isPaused());
    assertTrue(icon(view.startStopButton).endsWith("play.gif"));
    // t divided by the frame length must be a whole number to within 1e-6. For example, frames of
    // 0.2 hold twenty steps of 0.01 each.
    assertEquals(Math.round(model.t/frame), model.t/frame, 1e-6);
  }

  @Test
  void startStopPlaysFramesOfTwentyStepsAndHighSpeedTwoHundred() throws Exception {
    // Normal speed plays frames of 0.2 in time.
    playFrames(0.2);
    ui(view.highSpeedCheckBox::doClick);
    assertTrue(model.highSpeed);
    // The time is reset so the high-speed check, with frames of 2.0, starts again from 0.
    ui(view.resetTime::doClick);
    playFrames(2.0);
  }

  @Test
  void stepResetTimeAndReset() throws Exception {
    ui(view.stepButton::doClick);
    assertEquals(model.dt, model.t, 1e-12);
    assertNotEquals(0, model.omega);
    ui(view.resetTime::doClick);
    // t is non-negative and the other terms are absolute values, so a zero sum means all three
    // were reset to 0.
    assertEquals(0, model.t + Math.abs(model.theta) + Math.abs(model.omega));
    model.a = 1.2;
    model.q = 3;
    view.poincareTrail.addPoint(1, 1);
    ui(view.phaseSpaceCheck::doClick);
    // Thirty steps with the phase-space window open put points on the raster before the reset.
    for (int i=0; i<30; i++) ui(view.stepButton::doClick);
    ui(view.resetButton::doClick);
    java.awt.image.BufferedImage raster = DrawingTest.paint(view.phaseSpacePanel);
    // After reset the raster keeps at most the point drawn at rest.
    assertTrue(DrawingTest.count(raster, java.awt.Color.RED, 0, raster.getWidth())<5, "raster emptied but for the point at rest");
    // Reset restores a to 1.07 and q to 2, refreshes the field text, and clears the Poincaré
    // trail.
    assertEquals(1.07, model.a);
    assertEquals(2, model.q);
    assertEquals("1.07", view.aField.getText());
    assertEquals(0, view.poincareTrail.getNumberOfPoints());
  }

  @Test
  void aFieldReadsExpressionsAndMarksBadText() throws Exception {
    // The field evaluates expressions such as 2*0.5, so the field's text need not be a plain
    // number.
    enter(view.aField, "1.15");
    assertEquals(1.15, model.a);
    enter(view.aField, "2*0.5");
    assertEquals(1, model.a);
    java.awt.Color normal = view.aField.getBackground();
    // Text that does not parse leaves a unchanged and changes the field's background.
    enter(view.aField, "abc");
    assertEquals(1, model.a);
    assertNotEquals(normal, view.aField.getBackground());
  }

  @Test
  void parametersDialogEditsTheModel() throws Exception {
    // The parameters button sets showParameters, which shows the dialog.
    ui(view.paramButton::doClick);
    assertTrue(model.showParameters);
    assertTrue(view.paramDialog.isVisible());
    assertEquals("Pendulum Parameters", view.paramDialog.getTitle());
    view.poincareTrail.addPoint(1, 1);
    // Theta accepts "pi/2", and entering a new angle clears the Poincaré trail.
    enter(view.thetaField, "pi/2");
    assertEquals(Math.PI/2, model.theta, 1e-12);
    assertEquals(0, view.poincareTrail.getNumberOfPoints());
    enter(view.omegaField, "0.5");
    enter(view.omegaDField, "0.7");
    enter(view.qField, "4");
    enter(view.dtField, "0.02");
    assertArrayEquals(new double[] { 0.5, 0.7, 4, 0.02 }, new double[] { model.omega, model.omegaD, model.q, model.dt });
    // The time field only displays t.
    assertFalse(view.timeField.isEditable());
    // Closing the dialog clears showParameters, so the next button click opens it again.
    close(view.paramDialog);
    assertFalse(model.showParameters);
    assertFalse(view.paramDialog.isVisible());
    ui(view.paramButton::doClick);
    assertTrue(view.paramDialog.isVisible());
  }

  @Test
  void phaseSpaceBoxShowsAndHidesItsWindow() throws Exception {
    // The check box and showPoincare show or hide the phase-space window together.
    ui(view.phaseSpaceCheck::doClick);
    assertTrue(model.showPoincare);
    assertTrue(view.phaseSpaceFrame.isVisible());
    ui(view.phaseSpaceCheck::doClick);
    assertFalse(view.phaseSpaceFrame.isVisible());
    ui(view.phaseSpaceCheck::doClick);
    // Closing the window itself clears showPoincare and unticks the box.
    close((Window) view.phaseSpaceFrame);
    assertFalse(model.showPoincare);
    assertFalse(view.phaseSpaceCheck.isSelected());
  }

  @Test
  @SuppressWarnings("removal")
  void closingTheMainWindowExits() throws Exception {
    ui(view.startStopButton::doClick);
    assertTrue(model._simulation.isPlaying());
    int[] status = { -1 };
    // The SecurityManager records the exit code and throws instead of letting System.exit end the
    // test JVM. Allowing every other permission lets it be installed and removed.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission permission) { }
      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException("exit");
      }
    });
    // The SecurityException from the exit call may come back through invokeAndWait, so it is
    // swallowed, and finally removes the manager.
    try {
      close((Window) view.pendulumFrame);
    } catch (Exception expected) {
    } finally { System.setSecurityManager(null); }
    // Closing the main window exits with status 0, after disposing the window and stopping play.
    assertEquals(0, status[0]);
    assertFalse(view.pendulumFrame.isDisplayable());
    assertFalse(model._simulation.isPlaying());
  }
}
