/*
 * Stand-in for the EJS runtime: the base of the drawing elements, which sit in a plotting panel
 * and share its position, size, colour and visibility properties.
 */
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.Element;

public abstract class ControlElement2D extends ControlElement {
  protected void applyProperty(String property, String value) {
    Element element = (Element) getObject();
    switch (property) {
      case "x" -> element.x = Double.parseDouble(value);
      case "y" -> element.y = Double.parseDouble(value);
      case "sizeX" -> element.sizeX = Double.parseDouble(value);
      case "sizeY" -> element.sizeY = Double.parseDouble(value);
      case "lineColor" -> element.lineColor = color(value);
      case "fillColor" -> element.fillColor = color(value);
      case "lineWidth" -> element.lineWidth = Float.parseFloat(value);
      case "visible" -> element.visible = Boolean.parseBoolean(value);
      case "parent" -> super.applyProperty(property, value);
      default -> { }
    }
  }
}
