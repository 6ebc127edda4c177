/*
 * Stand-in for the Open Source Physics library: an arrow from (x, y) by (sizeX*scalex,
 * sizeY*scaley), with its head at the tip.
 */
package org.opensourcephysics.drawing2d;

import java.awt.Graphics2D;

public class ElementArrow extends Element {
  public double scalex = 1, scaley = 1;

  protected void draw(PlottingPanel2D panel, Graphics2D g) {
    int x0 = panel.xToPix(x), y0 = panel.yToPix(y);
    int x1 = panel.xToPix(x+sizeX*scalex), y1 = panel.yToPix(y+sizeY*scaley);
    setLine(g);
    g.drawLine(x0, y0, x1, y1);
    double angle = Math.atan2(y1-y0, x1-x0);
    for (double side : new double[] { -0.4, 0.4 }) {
      g.drawLine(x1, y1, (int) Math.round(x1-8*Math.cos(angle+side)), (int) Math.round(y1-8*Math.sin(angle+side)));
    }
  }
}
