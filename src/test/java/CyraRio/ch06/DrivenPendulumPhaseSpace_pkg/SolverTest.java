/*
 * Checks the numerical side of the model against an independent high-accuracy integration,
 * covering angle wrapping at ±π and Poincaré points taken once per drive period. It also checks
 * switching solver classes by name or class, turning evolution and event pages off and on, and the
 * dialog shown when the solver fails. runTo steps the model and asserts after every step that
 * theta stays within [-π, π] and that each step lasts dt unless a wrap event ends it early. The
 * static helpers start, answer, waitFor and captured are shared by the other test classes in this
 * package.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.nonstiff.DormandPrince853Integrator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.numerics.rk.RK4;

class SolverTest {
  private final DrivenPendulumPhaseSpace model = start();
  /**
   * Largest delta seen over all runTo calls in one test.
   */
  private double maxDelta;

  /**
   * Runs the static start-up initialization with no arguments, then builds a model at rest.
   */
  static DrivenPendulumPhaseSpace start() {
    DrivenPendulumPhaseSpace._common_initialization(new String[0]);
    return new DrivenPendulumPhaseSpace(new String[0]);
  }

  @AfterEach
  void exit() throws Exception {
    SwingUtilities.invokeAndWait(model::_onExit);
  }

  /** Steps until t reaches the time and returns the number of wraps seen (|jump| > pi). */
  private int runTo(double time) {
    int wraps = 0;
    while (model.t<time) {
      double t0 = model.t, theta0 = model.theta;
      model._step();
      assertTrue(Math.abs(model.theta)<=Math.PI, "theta "+model.theta);
      maxDelta = Math.max(maxDelta, model.delta);
      // A jump of more than π between steps means theta wrapped by 2π. Such a step must stop at
      // the wrap event, short of a full dt; every other step lasts exactly dt.
      if (Math.abs(model.theta-theta0)>Math.PI) {
        wraps++;
        assertTrue(model.t-t0<model.dt, "a wrap ends the step at the event");
      } else assertEquals(model.dt, model.t-t0, 1e-9);
    }
    return wraps;
  }

  private double[] reference(double time) {
    // The state is [theta, omega, drive phase], starting at rest with phase 0, like the model.
    double[] y = { 0, 0, 0 };
    FirstOrderDifferentialEquations pendulum = new FirstOrderDifferentialEquations() {
      public int getDimension() { return 3; }
      public void computeDerivatives(double t, double[] s, double[] r) {
        r[0] = s[1];
        // The equation is omega' = -sin(theta) + a·cos(phase) - omega/q, read from the model's
        // current a and q.
        r[1] = -Math.sin(s[0])+model.a*Math.cos(s[2])-s[1]/model.q;
        r[2] = model.omegaD;
      }
    };
    // Dormand–Prince 8(5,3) with tolerances of 1e-13 serves as the accurate reference, integrated
    // in place from 0 to the given time.
    new DormandPrince853Integrator(1e-12, 1, 1e-13, 1e-13).integrate(pendulum, 0, y, time, y);
    // IEEEremainder maps the unbounded angle into [-π, π], as the model's wrapping does. For
    // example, 7.0 becomes 7 - 2π ≈ 0.717.
    y[0] = Math.IEEEremainder(y[0], 2*Math.PI);
    return y;
  }

  @Test
  void motionFollowsTheEquations() {
    // Stepping stops at the first t at or past 10, and the reference is evaluated at that exact t.
    runTo(10);
    double[] expected = reference(model.t);
    assertEquals(expected[0], model.theta, 1e-5);
    assertEquals(expected[1], model.omega, 1e-5);
  }

  @Test
  void wrapsKeepThetaWithinPiAndPoincarePointsComeOnceADrivePeriod() {
    // A drive amplitude of 1.15 makes the pendulum swing over the top, so at least one wrap
    // happens by t = 60.
    model.a = 1.15;
    assertTrue(runTo(60)>0);
    // A drive period of 3π ≈ 9.42 gives floor(60 / 9.42) = 6 Poincaré points by t = 60.
    assertEquals((int) (60/(3*Math.PI)), model._view.poincareTrail.getNumberOfPoints());
    // delta stays within [0, 2π] at every step.
    assertTrue(maxDelta<=2*Math.PI && model.delta>=0);
    double[] expected = reference(model.t);
    assertEquals(expected[0], model.theta, 1e-4);
  }

  @Test
  void everySolverNameLoadsAndSteps() throws Exception {
    String[] names = { "euler", "euler richardson", "verlet", "runge kutta", "rk4", "bogacki", "cash karp",
        "fehlberg 8", "fehlberg 78", "dopri 5", "dopri 853", "radau", "qss" };
    for (String name : names) {
      // Each name maps to a solver class name, and the ODE's event solver must then hold an
      // instance of exactly that class. Two steps must still advance t by exactly 2·dt.
      String className = model._setSolverClass("Pendulum ODE", name);
      assertSame(Class.forName(className), model._getEventSolver("Pendulum ODE").getSolver().getClass());
      double t0 = model.t, theta0 = model.theta;
      model._step();
      model._step();
      assertEquals(t0+2*model.dt, model.t, 1e-9, name);
      assertNotEquals(theta0, model.theta, name);
    }
    Object solver = model._getEventSolver("Pendulum ODE");
    // An unknown solver name returns null and leaves the existing event solver in place.
    assertNull(model._setSolverClass("Pendulum ODE", "leapfrog"));
    assertSame(solver, model._getEventSolver("Pendulum ODE"));
    // A Class can be given directly instead of a name.
    model._setSolverClass("Pendulum ODE", RK4.class);
    assertTrue(model._getEventSolver("Pendulum ODE").getSolver() instanceof RK4);
    assertSame(model._getODE("Pendulum ODE").getEventSolver(), model._getEventSolver("Pendulum ODE"));
    assertNull(model._getODE("Other ODE"));
    // An unknown ODE name gives null from _getODE, and setting its solver prints a message on
    // standard error.
    assertTrue(captured(true, () -> model._setSolverClass("Other ODE", "rk4")).contains("There is no ODE with this name Other ODE"));
  }

  @Test
  void pagesSwitchTheirPartsOffAndOn() {
    // With the evolution page off, a step leaves the time unchanged.
    model._setPageEnabled("Pendulum ODE", false);
    model._step();
    assertEquals(0, model.t);
    model._setPageEnabled("Pendulum ODE", true);
    model._step();
    assertEquals(model.dt, model.t, 1e-12);
    // With the Poincaré page off, no trail points are added even across a full drive period.
    model._setPageEnabled("Poincare", false);
    runTo(10);
    assertEquals(0, model._view.poincareTrail.getNumberOfPoints());
    // With the derived-variables page off, x and fy keep their old values while the state moves
    // on.
    model._setPageEnabled("Compute derived variables", false);
    double x = model.x, fy = model.fy;
    runTo(11);
    assertEquals(x, model.x);
    assertEquals(fy, model.fy);
    // With both wrapping event pages off, theta is free to pass π once the drive makes the
    // pendulum swing over the top.
    model._setPageEnabled("Plus Pi", false);
    model._setPageEnabled("Minus PI", false);
    model.a = 1.15;
    while (model.t<60 && Math.abs(model.theta)<=Math.PI) model._step();
    assertTrue(Math.abs(model.theta)>Math.PI);
    // An unknown page name prints "Page not found" on standard output.
    assertTrue(captured(false, () -> model._setPageEnabled("Friction", true)).contains("Page not found: Friction"));
  }

  @Test
  void solverErrorsAskTheUser() throws Exception {
    // The wrap events are off so a failing step is not cut short by an event.
    model._setPageEnabled("Plus Pi", false);
    model._setPageEnabled("Minus PI", false);
    // A huge dt makes the solver report an error on the next step.
    model.dt = 100000;
    AtomicInteger dialogs = answer(JOptionPane.CANCEL_OPTION);
    // A step while playing: the dialog is answered before invokeAndWait returns, whatever the speed
    SwingUtilities.invokeAndWait(() -> {
      model._play();
      model._step();
    });
    // Cancel on the single dialog pauses the simulation, and the failed step leaves t at 0.
    assertEquals(1, dialogs.get());
    assertTrue(model._simulation.isPaused());
    assertNotEquals(0, model._getEventSolver("Pendulum ODE").getErrorCode());
    assertFalse(model._getEventSolver("Pendulum ODE").getErrorMessage().isEmpty());
    assertEquals(0, model.t);
    // A zero dt makes a step that shows no dialog. The getAndSet(-1) also ends the first answerer
    // thread.
    model.dt = 0;
    SwingUtilities.invokeAndWait(model::_step);
    assertEquals(1, dialogs.getAndSet(-1), "a zero step is no error");
    model.dt = 100000;
    // A new answerer replies Yes. After that reply, two failing steps bring up only one dialog.
    AtomicInteger yes = answer(JOptionPane.YES_OPTION);
    SwingUtilities.invokeAndWait(() -> {
      model._step();
      model._step();
    });
    assertEquals(1, yes.getAndSet(-1), "after Yes, later errors are ignored");
  }

  /** Answers every confirm dialog that shows with the option, counting them. */
  static AtomicInteger answer(int option) {
    AtomicInteger count = new AtomicInteger();
    // Polls all windows until the count is set negative. A showing JDialog whose first content
    // component is a JOptionPane is counted and answered on the event thread. The thread then
    // spins until the dialog closes, so each dialog is counted once.
    Thread answerer = new Thread(() -> {
      while (count.get()>=0) {
        for (java.awt.Window window : java.awt.Window.getWindows()) {
          if (!(window instanceof JDialog) || !window.isShowing() || ((JDialog) window).getRootPane()==null) continue;
          Object pane = ((JDialog) window).getContentPane().getComponent(0);
          if (!(pane instanceof JOptionPane)) continue;
          count.incrementAndGet();
          SwingUtilities.invokeLater(() -> ((JOptionPane) pane).setValue(option));
          while (window.isShowing()) Thread.onSpinWait();
        }
      }
    });
    // As a daemon, a leftover answerer does not keep the JVM alive.
    answerer.setDaemon(true);
    answerer.start();
    return count;
  }

  /**
   * Polls up to 200 times at 50 ms, about 10 seconds in all, then fails if the condition still
   * does not hold.
   */
  static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
    for (int i=0; i<200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  }

  /**
   * Swaps System.err or System.out for a byte buffer while the action runs and restores the old
   * stream in finally, even if the action throws. It returns what was printed.
   */
  static String captured(boolean err, Runnable action) {
    PrintStream old = err ? System.err : System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    if (err) System.setErr(new PrintStream(bytes)); else System.setOut(new PrintStream(bytes));
    try { action.run(); } finally { if (err) System.setErr(old); else System.setOut(old); }
    return bytes.toString();
  }
}
