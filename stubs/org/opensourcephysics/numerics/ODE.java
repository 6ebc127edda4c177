/*
 * Stand-in for the Open Source Physics library: an ordinary differential equation given by its
 * state array and the rate of each slot.
 */
package org.opensourcephysics.numerics;

public interface ODE {
  public double[] getState();

  public void getRate(double[] state, double[] rate);
}
