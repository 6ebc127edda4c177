/*
 * Stand-in for the Open Source Physics library: an implicit Runge-Kutta method. commons-math3 has no Radau IIA method: its
 * implicit Adams-Moulton multistep integrator stands in, within the tolerances.
 */
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.AdamsMoultonIntegrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class Radau5 extends ODESolverInterpolator {
  public Radau5(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new AdamsMoultonIntegrator(4, 0, maxStep, absTol, relTol);
  }
}
