/*
 * Stand-in for the Open Source Physics library: steps an ODE with the integrator of the solver it
 * wraps and locates the state events added to it, all with commons-math3. A step advances the
 * ODE's own state array; an event whose action returns true ends the step there.
 */
package org.opensourcephysics.numerics;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.analysis.solvers.BisectionSolver;
import org.apache.commons.math3.analysis.solvers.SecantSolver;
import org.apache.commons.math3.analysis.solvers.UnivariateSolver;
import org.apache.commons.math3.exception.MaxCountExceededException;
import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.events.EventHandler;
import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;
import org.apache.commons.math3.ode.sampling.StepHandler;
import org.apache.commons.math3.ode.sampling.StepInterpolator;

public class ODEInterpolatorEventSolver {
  private final ODESolverInterpolator solver;
  private final List<GeneralStateEvent> events = new ArrayList<GeneralStateEvent>();
  private double stepSize, absTol = 1e-6, relTol = 1e-6, time;
  private int maxInternalSteps = 10000, errorCode;
  private String errorMessage = "";
  private boolean estimateFirstStep = true, enableExceptions = true, stopped;

  public ODEInterpolatorEventSolver(ODESolverInterpolator solver) {
    this.solver = solver;
  }

  public ODESolverInterpolator getSolver() { return solver; }

  public void initialize(double stepSize) {
    setStepSize(stepSize);
    setInternalStepSize(stepSize);
    time = 0;
    reinitialize();
  }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }

  public void setInternalStepSize(double stepSize) { solver.setInternalStepSize(stepSize); }

  public void setMaximumInternalSteps(int steps) { maxInternalSteps = steps; }

  public void setTolerances(double absTol, double relTol) {
    this.absTol = absTol;
    this.relTol = relTol;
  }

  public void setEstimateFirstStep(boolean estimate) { estimateFirstStep = estimate; }

  public void setEnableExceptions(boolean enable) { enableExceptions = enable; }

  /** commons-math3 always locates events on its dense output, so both settings work alike. */
  public void setBestInterpolation(boolean best) { }

  public void addEvent(GeneralStateEvent event) { events.add(event); }

  public void removeAllEvents() { events.clear(); }

  /** Each step starts from the state array as it stands, so reinitializing only clears errors. */
  public void reinitialize() {
    errorCode = 0;
    errorMessage = "";
  }

  public void userReinitialize() { reinitialize(); }

  public double getIndependentVariableValue() { return time; }

  public int getErrorCode() { return errorCode; }

  public String getErrorMessage() { return errorMessage; }

  public double step() { return advance(stepSize); }

  public double maxStep() { return advance(solver.getInternalStepSize()); }

  private double advance(double h) {
    reinitialize();
    final double[] state = solver.getODE().getState();
    double[] start = state.clone(), end = state.clone();
    FirstOrderIntegrator integrator = solver.createIntegrator(Math.abs(h), absTol, relTol);
    if (!estimateFirstStep && integrator instanceof AdaptiveStepsizeIntegrator) {
      ((AdaptiveStepsizeIntegrator) integrator).setInitialStepSize(Math.abs(solver.getInternalStepSize()));
    }
    integrator.addStepHandler(new StepCounter());
    for (GeneralStateEvent event : events) {
      integrator.addEventHandler(new Event(event, state), Math.abs(h), event.getTolerance(), event.getMaxIterations(), rootFinder(event));
    }
    stopped = false;
    try {
      double advanced = integrator.integrate(new Equations(state.length), 0, state.clone(), h, end);
      // An event that ended the step has left the state array as its action set it
      if (!stopped) System.arraycopy(end, 0, state, 0, state.length);
      time += advanced;
      return advanced;
    } catch (RuntimeException ex) {
      // A failed step leaves the state as it was, whatever events it passed
      System.arraycopy(start, 0, state, 0, state.length);
      if (enableExceptions) throw ex;
      errorCode = 1;
      errorMessage = "Error when advancing the solution: "+ex.getMessage();
      return 0;
    }
  }

  private static UnivariateSolver rootFinder(GeneralStateEvent event) {
    if (event.getRootFindingMethod()==1) return new SecantSolver(event.getTolerance());
    return new BisectionSolver(event.getTolerance());
  }

  private class Equations implements FirstOrderDifferentialEquations {
    private final int dimension;

    Equations(int dimension) { this.dimension = dimension; }

    public int getDimension() { return dimension; }

    public void computeDerivatives(double t, double[] y, double[] yDot) {
      solver.getODE().getRate(y, yDot);
    }
  }

  private class StepCounter implements StepHandler {
    private int steps = 0;

    public void init(double t0, double[] y0, double t) { }

    public void handleStep(StepInterpolator interpolator, boolean isLast) {
      if (++steps>maxInternalSteps) throw new MaxCountExceededException(maxInternalSteps);
    }
  }

  /**
   * commons-math3 takes an event function to keep, just after an event, the sign that its crossing
   * gave it, while an action may put evaluate() back above zero: the sign of g turns over then.
   */
  private class Event implements EventHandler {
    private final GeneralStateEvent event;
    private final double[] state;
    private double sign = 1;
    private boolean increasing;

    Event(GeneralStateEvent event, double[] state) {
      this.event = event;
      this.state = state;
    }

    public void init(double t0, double[] y0, double t) { }

    public double g(double t, double[] y) { return sign*event.evaluate(y); }

    public Action eventOccurred(double t, double[] y, boolean increasing) {
      // Only a fall of evaluate() through zero is an event of type 0
      if (increasing==(sign>0)) return Action.CONTINUE;
      this.increasing = increasing;
      System.arraycopy(y, 0, state, 0, state.length);
      if (!event.action()) return Action.RESET_STATE;
      stopped = true;
      return Action.STOP;
    }

    public void resetState(double t, double[] y) {
      System.arraycopy(state, 0, y, 0, y.length);
      if ((g(t, y)>=0)!=increasing) sign = -sign;
    }
  }
}
