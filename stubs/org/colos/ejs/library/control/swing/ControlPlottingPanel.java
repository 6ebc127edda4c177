/*
 * Stand-in for the EJS runtime: a plotting panel element that holds drawing elements and
 * repaints on each update.
 */
package org.colos.ejs.library.control.swing;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.Element;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

public class ControlPlottingPanel extends ControlElement {
  protected Object createObject() { return new PlottingPanel2D(); }

  protected void add(ControlElement child) {
    ((PlottingPanel2D) getObject()).addElement((Element) child.getObject());
  }

  protected void refresh() {
    super.refresh();
    ((PlottingPanel2D) getObject()).repaint();
  }

  protected void applyProperty(String property, String value) {
    PlottingPanel2D panel = (PlottingPanel2D) getObject();
    switch (property) {
      case "minimumX" -> panel.minimumX = Double.parseDouble(value);
      case "maximumX" -> panel.maximumX = Double.parseDouble(value);
      case "minimumY" -> panel.minimumY = Double.parseDouble(value);
      case "maximumY" -> panel.maximumY = Double.parseDouble(value);
      case "autoscaleX" -> panel.autoscaleX = Boolean.parseBoolean(value);
      case "autoscaleY" -> panel.autoscaleY = Boolean.parseBoolean(value);
      case "square" -> panel.square = Boolean.parseBoolean(value);
      case "yMarginPercentage" -> panel.yMarginPercentage = Double.parseDouble(value);
      case "title" -> panel.title = text(value);
      case "titleX" -> panel.titleX = text(value);
      case "titleY" -> panel.titleY = text(value);
      default -> super.applyProperty(property, value);
    }
  }
}
