/*
 * Stand-in for the Open Source Physics library: the adaptive Dormand-Prince 8(5,3) method, done by commons-math3 within the
 * tolerances.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince853Integrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class Dopri853 extends ODESolverInterpolator {
  public Dopri853(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new DormandPrince853Integrator(0, maxStep, absTol, relTol);
  }
}
