/*
 * Stand-in for the Open Source Physics library: a segment from (x, y) by (sizeX, sizeY).
 */
package org.opensourcephysics.drawing2d;

import java.awt.Graphics2D;

public class ElementSegment extends Element {
  protected void draw(PlottingPanel2D panel, Graphics2D g) {
    setLine(g);
    g.drawLine(panel.xToPix(x), panel.yToPix(y), panel.xToPix(x+sizeX), panel.yToPix(y+sizeY));
  }
}
