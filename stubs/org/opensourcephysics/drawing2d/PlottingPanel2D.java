/*
 * Stand-in for the Open Source Physics library: a panel that draws its elements in world
 * coordinates, within minimumX..maximumX by minimumY..maximumY or, when autoscaled, the extent of
 * its elements (yMarginPercentage added above and below). Square keeps one scale on both axes.
 * Axes are drawn plainly: a frame with its limits, a title and the axis titles. A press on a
 * shape with enabledPosition picks it up and a drag moves it.
 */
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PlottingPanel2D extends JPanel {
  private static final int MARGIN = 40;
  public double minimumX = -1, maximumX = 1, minimumY = -1, maximumY = 1, yMarginPercentage;
  public boolean autoscaleX, autoscaleY, square;
  public String title = "", titleX = "", titleY = "";
  private final List<Element> elements = new ArrayList<Element>();
  private double xmin, xmax, ymin, ymax, scaleX, scaleY, left, top;
  private ElementShape grabbed;

  public PlottingPanel2D() {
    setBackground(Color.WHITE);
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) { press(e); }
      public void mouseDragged(MouseEvent e) { drag(e); }
      public void mouseReleased(MouseEvent e) { grabbed = null; }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  public void addElement(Element element) { elements.add(element); }

  public int xToPix(double x) { return (int) Math.round(left+(x-xmin)*scaleX); }

  public int yToPix(double y) { return (int) Math.round(top+(ymax-y)*scaleY); }

  public double pixToX(int px) { return xmin+(px-left)/scaleX; }

  public double pixToY(int py) { return ymax-(py-top)/scaleY; }

  private void press(MouseEvent e) {
    if (!SwingUtilities.isLeftMouseButton(e)) return;
    for (Element element : elements) {
      if (element instanceof ElementShape && ((ElementShape) element).enabledPosition && element.visible
          && ((ElementShape) element).shape(this).contains(e.getX(), e.getY())) grabbed = (ElementShape) element;
    }
    if (grabbed!=null && grabbed.onPress!=null) grabbed.onPress.run();
  }

  private void drag(MouseEvent e) {
    if (grabbed==null) return;
    grabbed.x = pixToX(e.getX());
    grabbed.y = pixToY(e.getY());
    if (grabbed.onDrag!=null) grabbed.onDrag.run();
    repaint();
  }

  /** Works out the world bounds and the scales for the panel's present size. */
  private void scale() {
    xmin = minimumX; xmax = maximumX; ymin = minimumY; ymax = maximumY;
    double[] extent = null;
    for (Element element : elements) {
      double[] e = element.visible ? element.getExtent() : null;
      if (e==null) continue;
      if (extent==null) extent = e.clone();
      else extent = new double[] { Math.min(extent[0], e[0]), Math.max(extent[1], e[1]), Math.min(extent[2], e[2]), Math.max(extent[3], e[3]) };
    }
    if (extent!=null) widenAroundAPoint(extent);
    if (extent!=null && autoscaleX) { xmin = extent[0]; xmax = extent[1]; }
    if (extent!=null && autoscaleY) {
      double margin = (extent[3]-extent[2])*yMarginPercentage/100;
      ymin = extent[2]-margin;
      ymax = extent[3]+margin;
    }
    double width = Math.max(1, getWidth()-2*MARGIN), height = Math.max(1, getHeight()-2*MARGIN);
    scaleX = width/(xmax-xmin);
    scaleY = height/(ymax-ymin);
    if (square) scaleX = scaleY = Math.min(scaleX, scaleY);
    left = MARGIN+(width-(xmax-xmin)*scaleX)/2;
    top = MARGIN+(height-(ymax-ymin)*scaleY)/2;
  }

  /** An extent of a single x or y, such as a lone point, spans one unit on each side of it. */
  private static void widenAroundAPoint(double[] extent) {
    for (int i=0; i<4; i += 2) {
      if (extent[i+1]>extent[i]) continue;
      extent[i] -= 1;
      extent[i+1] += 1;
    }
  }

  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    scale();
    Graphics2D g = (Graphics2D) graphics.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    drawAxes(g);
    for (Element element : elements) {
      if (element.visible) element.draw(this, g);
    }
    g.dispose();
  }

  private void drawAxes(Graphics2D g) {
    int x0 = xToPix(xmin), x1 = xToPix(xmax), y0 = yToPix(ymax), y1 = yToPix(ymin);
    g.setColor(Color.GRAY);
    g.drawRect(x0, y0, x1-x0, y1-y0);
    if (xmin<0 && xmax>0) g.drawLine(xToPix(0), y0, xToPix(0), y1);
    if (ymin<0 && ymax>0) g.drawLine(x0, yToPix(0), x1, yToPix(0));
    g.setColor(Color.BLACK);
    g.drawString(String.format("%.2f", xmin), x0, y1+14);
    g.drawString(String.format("%.2f", xmax), x1-30, y1+14);
    g.drawString(String.format("%.2f", ymin), 2, y1);
    g.drawString(String.format("%.2f", ymax), 2, y0+10);
    g.drawString(title, (getWidth()-g.getFontMetrics().stringWidth(title))/2, 15);
    g.drawString(titleX, (x0+x1)/2, y1+28);
    g.drawString(titleY, 4, (y0+y1)/2);
  }
}
