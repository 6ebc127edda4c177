/*
 * Stand-in for the EJS runtime: the element of a shape. A press runs pressAction; a drag writes
 * the shape's x and y variables and runs dragAction.
 */
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementShape;

public class ControlShape2D extends ControlElement2D {
  protected Object createObject() {
    ElementShape shape = new ElementShape();
    shape.onPress = () -> act("pressAction");
    shape.onDrag = () -> {
      edit("x", shape.x);
      edit("y", shape.y);
      act("dragAction");
    };
    return shape;
  }

  protected void applyProperty(String property, String value) {
    ElementShape shape = (ElementShape) getObject();
    switch (property) {
      case "pixelSize" -> shape.pixelSize = Boolean.parseBoolean(value);
      case "enabledPosition" -> shape.enabledPosition = Boolean.parseBoolean(value);
      default -> super.applyProperty(property, value);
    }
  }
}
