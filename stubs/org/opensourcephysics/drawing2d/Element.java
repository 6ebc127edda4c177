/*
 * Stand-in for the Open Source Physics library: the base of what a PlottingPanel2D draws, placed
 * in world coordinates.
 */
package org.opensourcephysics.drawing2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public abstract class Element {
  public double x, y, sizeX, sizeY;
  public Color lineColor = Color.BLACK, fillColor = Color.BLUE;
  public float lineWidth = 1;
  public boolean visible = true;

  protected abstract void draw(PlottingPanel2D panel, Graphics2D g);

  /** The world extent {minX, maxX, minY, maxY} that autoscaling takes in, or null. */
  protected double[] getExtent() { return null; }

  protected void setLine(Graphics2D g) {
    g.setColor(lineColor);
    g.setStroke(new BasicStroke(lineWidth));
  }
}
