/*
 * Stand-in for the Open Source Physics library: an ellipse centred at (x, y), sizeX by sizeY in
 * world units or, with pixelSize, in pixels. With enabledPosition the user can press it and drag
 * it; onPress and onDrag tell its owner.
 */
package org.opensourcephysics.drawing2d;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

public class ElementShape extends Element {
  public boolean pixelSize, enabledPosition;
  public Runnable onPress, onDrag;

  Ellipse2D.Double shape(PlottingPanel2D panel) {
    double width = pixelSize ? sizeX : Math.abs(panel.xToPix(sizeX)-panel.xToPix(0));
    double height = pixelSize ? sizeY : Math.abs(panel.yToPix(sizeY)-panel.yToPix(0));
    return new Ellipse2D.Double(panel.xToPix(x)-width/2, panel.yToPix(y)-height/2, width, height);
  }

  protected void draw(PlottingPanel2D panel, Graphics2D g) {
    g.setColor(fillColor);
    g.fill(shape(panel));
  }
}
