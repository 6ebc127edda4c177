/*
 * Stand-in for the Open Source Physics library: the velocity Verlet method, second order. commons-math3 has no
 * symplectic method: its second order midpoint integrator stands in, with the internal step size.
 */
package org.opensourcephysics.numerics.symplectic;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.MidpointIntegrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class VelocityVerlet extends ODESolverInterpolator {
  public VelocityVerlet(ODE ode) {
    super(ode);
  }

  protected FirstOrderIntegrator createIntegrator(double maxStep, double absTol, double relTol) {
    return new MidpointIntegrator(getInternalStepSize());
  }
}
