/*
 * Stand-in for the Open Source Physics library: the adaptive Dormand-Prince 5(4) method, done by commons-math3 within the
 * tolerances.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class Dopri5 extends ODESolverInterpolator {
  public Dopri5(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new DormandPrince54Integrator(0, maxStep, absTol, relTol);
  }
}
