/*
 * Stand-in for the EJS runtime: the element of an arrow, whose size is scaled by scalex and
 * scaley.
 */
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementArrow;

public class ControlArrow2D extends ControlElement2D {
  protected Object createObject() { return new ElementArrow(); }

  protected void applyProperty(String property, String value) {
    ElementArrow arrow = (ElementArrow) getObject();
    switch (property) {
      case "scalex" -> arrow.scalex = Double.parseDouble(value);
      case "scaley" -> arrow.scaley = Double.parseDouble(value);
      default -> super.applyProperty(property, value);
    }
  }
}
