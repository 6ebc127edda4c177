/*
 * Stand-in for the Open Source Physics library: an adaptive embedded Runge-Kutta 4(5) method, done by the commons-math3
 * Dormand-Prince 5(4) integrator within the tolerances (commons-math3 has no Cash-Karp pair).
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class CashKarp45 extends ODESolverInterpolator {
  public CashKarp45(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new DormandPrince54Integrator(0, maxStep, absTol, relTol);
  }
}
