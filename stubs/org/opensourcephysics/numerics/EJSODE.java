/*
 * Stand-in for the Open Source Physics library: the ODE of an EJS model, with the solver
 * controls that the model calls through it.
 */
package org.opensourcephysics.numerics;

public interface EJSODE extends ODE {
  public void initializeSolver();

  public ODEInterpolatorEventSolver getEventSolver();

  public void setSolverClass(Class<?> solverClass);

  public String setSolverClass(String solverName);
}
