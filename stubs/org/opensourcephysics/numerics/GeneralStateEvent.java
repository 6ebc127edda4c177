/*
 * Stand-in for the Open Source Physics library: a state event that the event solver locates.
 * Type 0 happens where evaluate() goes from positive to zero or below. Root finding method 0 is
 * bisection and 1 is secant.
 */
package org.opensourcephysics.numerics;

public interface GeneralStateEvent {
  public int getTypeOfEvent();

  public int getRootFindingMethod();

  public int getMaxIterations();

  public double getTolerance();

  public double evaluate(double[] state);

  public boolean action();
}
