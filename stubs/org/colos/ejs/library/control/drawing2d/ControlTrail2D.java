/*
 * Stand-in for the EJS runtime: the element of a trail of points; a reset empties it.
 */
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementTrail;

public class ControlTrail2D extends ControlElement2D {
  protected Object createObject() { return new ElementTrail(); }

  protected void clear() { ((ElementTrail) getObject()).clear(); }

  protected void applyProperty(String property, String value) {
    ElementTrail trail = (ElementTrail) getObject();
    switch (property) {
      case "maximumPoints" -> trail.maximumPoints = Integer.parseInt(value);
      case "norepeat" -> trail.norepeat = Boolean.parseBoolean(value);
      case "connected" -> trail.connected = Boolean.parseBoolean(value);
      default -> super.applyProperty(property, value);
    }
  }
}
