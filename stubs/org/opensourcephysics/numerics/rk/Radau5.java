/*
 * Stand-in for the Open Source Physics library: an implicit Runge-Kutta method for stiff
 * equations. commons-math3 has no Radau IIA method: its Gragg-Bulirsch-Stoer extrapolation
 * integrator stands in, within the tolerances.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.GraggBulirschStoerIntegrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class Radau5 extends ODESolverInterpolator {
  public Radau5(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new GraggBulirschStoerIntegrator(0, maxStep, absTol, relTol);
  }
}
