/*
 * Stand-in for the Open Source Physics library: a trail of points, at most maximumPoints (the
 * oldest dropped). With norepeat a point equal to the last is skipped; unconnected points show as
 * dots lineWidth wide.
 */
package org.opensourcephysics.drawing2d;

import java.awt.Graphics2D;
import java.util.ArrayDeque;
import java.util.Deque;

public class ElementTrail extends Element {
  public int maximumPoints = 0;
  public boolean norepeat, connected = true;
  private final Deque<double[]> points = new ArrayDeque<double[]>();

  public synchronized void addPoint(double x, double y) {
    double[] last = points.peekLast();
    if (norepeat && last!=null && last[0]==x && last[1]==y) return;
    points.addLast(new double[] { x, y });
    while (maximumPoints>0 && points.size()>maximumPoints) points.removeFirst();
  }

  public synchronized void clear() { points.clear(); }

  public synchronized int getNumberOfPoints() { return points.size(); }

  protected synchronized void draw(PlottingPanel2D panel, Graphics2D g) {
    setLine(g);
    int size = Math.round(lineWidth), previousX = 0, previousY = 0;
    boolean first = true;
    for (double[] point : points) {
      int px = panel.xToPix(point[0]), py = panel.yToPix(point[1]);
      if (!connected) g.fillOval(px-size/2, py-size/2, size, size);
      else if (!first) g.drawLine(previousX, previousY, px, py);
      previousX = px;
      previousY = py;
      first = false;
    }
  }

  protected synchronized double[] getExtent() {
    if (points.isEmpty()) return null;
    double[] extent = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
    for (double[] point : points) {
      extent[0] = Math.min(extent[0], point[0]);
      extent[1] = Math.max(extent[1], point[0]);
      extent[2] = Math.min(extent[2], point[1]);
      extent[3] = Math.max(extent[3], point[1]);
    }
    return extent;
  }
}
