/*
 * Stand-in for the EJS runtime: the element of a segment.
 */
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementSegment;

public class ControlSegment2D extends ControlElement2D {
  protected Object createObject() { return new ElementSegment(); }
}
