/*
 * Stand-in for the Open Source Physics library: an adaptive Runge-Kutta 7(8) method. commons-math3 has no Fehlberg pair:
 * its Dormand-Prince 8(5,3) integrator stands in, within the tolerances.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince853Integrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class Fehlberg78 extends ODESolverInterpolator {
  public Fehlberg78(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new DormandPrince853Integrator(0, maxStep, absTol, relTol);
  }
}
