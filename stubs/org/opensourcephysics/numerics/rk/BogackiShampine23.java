/*
 * Stand-in for the Open Source Physics library: an adaptive embedded Runge-Kutta method. commons-math3 has no
 * Bogacki-Shampine 3(2) pair: its Higham-Hall 5(4) integrator stands in, within the tolerances.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.HighamHall54Integrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class BogackiShampine23 extends ODESolverInterpolator {
  public BogackiShampine23(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new HighamHall54Integrator(0, maxStep, absTol, relTol);
  }
}
