/*
 * Stand-in for the Open Source Physics library: a third order quantized state method. commons-math3 has no quantized state
 * method: its 3/8 Runge-Kutta integrator stands in, with the internal step size.
 */
package org.opensourcephysics.numerics.qss;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.ThreeEighthesIntegrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class Qss3 extends ODESolverInterpolator {
  public Qss3(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new ThreeEighthesIntegrator(getInternalStepSize());
  }
}
