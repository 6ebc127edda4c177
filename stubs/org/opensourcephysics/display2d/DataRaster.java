/*
 * Stand-in for the Open Source Physics library: a raster of data points over its
 * minimum/maximum range, kept as dots in a fixed image so that memory stays bounded however many
 * points arrive. Points outside the range are dropped.
 */
package org.opensourcephysics.display2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.opensourcephysics.drawing2d.Element;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

public class DataRaster extends Element {
  private static final int PIXELS = 256;
  public double minimumX = -1, maximumX = 1, minimumY = -1, maximumY = 1;
  private final BufferedImage image = new BufferedImage(PIXELS, PIXELS, BufferedImage.TYPE_INT_ARGB);

  public DataRaster() {
    fillColor = Color.RED;
  }

  public void append(double x, double y) {
    int column = (int) Math.floor((x-minimumX)/(maximumX-minimumX)*PIXELS);
    int row = (int) Math.floor((maximumY-y)/(maximumY-minimumY)*PIXELS);
    if (column>=0 && column<PIXELS && row>=0 && row<PIXELS) image.setRGB(column, row, fillColor.getRGB());
  }

  public void clear() {
    Graphics2D g = image.createGraphics();
    g.setComposite(java.awt.AlphaComposite.Clear);
    g.fillRect(0, 0, PIXELS, PIXELS);
    g.dispose();
  }

  protected void draw(PlottingPanel2D panel, Graphics2D g) {
    int left = panel.xToPix(minimumX), top = panel.yToPix(maximumY);
    g.drawImage(image, left, top, panel.xToPix(maximumX)-left, panel.yToPix(minimumY)-top, null);
  }

  protected double[] getExtent() { return new double[] { minimumX, maximumX, minimumY, maximumY }; }
}
