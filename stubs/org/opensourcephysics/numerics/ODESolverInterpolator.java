/*
 * Stand-in for the Open Source Physics library: the base of the solver classes. Each solver names
 * the commons-math3 integrator that does its work; the event solver drives it.
 */
package org.opensourcephysics.numerics;

import org.apache.commons.math3.ode.FirstOrderIntegrator;

public abstract class ODESolverInterpolator {
  private final ODE ode;
  private double internalStepSize;

  protected ODESolverInterpolator(ODE ode) {
    this.ode = ode;
  }

  public ODE getODE() {
    return ode;
  }

  public double getInternalStepSize() {
    return internalStepSize;
  }

  void setInternalStepSize(double stepSize) {
    internalStepSize = stepSize;
  }

  /**
   * The integrator for one call: fixed-step methods take the internal step size, adaptive ones
   * keep their steps within maxStep and the tolerances.
   */
  protected abstract FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol);
}
