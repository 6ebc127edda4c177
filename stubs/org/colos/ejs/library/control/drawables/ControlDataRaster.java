/*
 * Stand-in for the EJS runtime: the element of a data raster. Each update adds its current
 * (x, y) to the raster; a reset empties it.
 */
package org.colos.ejs.library.control.drawables;

import org.colos.ejs.library.control.drawing2d.ControlElement2D;
import org.opensourcephysics.display2d.DataRaster;

public class ControlDataRaster extends ControlElement2D {
  protected Object createObject() { return new DataRaster(); }

  protected void clear() { ((DataRaster) getObject()).clear(); }

  protected void refresh() {
    super.refresh();
    DataRaster raster = (DataRaster) getObject();
    raster.append(raster.x, raster.y);
  }

  protected void applyProperty(String property, String value) {
    DataRaster raster = (DataRaster) getObject();
    switch (property) {
      case "minimumX" -> raster.minimumX = Double.parseDouble(value);
      case "maximumX" -> raster.maximumX = Double.parseDouble(value);
      case "minimumY" -> raster.minimumY = Double.parseDouble(value);
      case "maximumY" -> raster.maximumY = Double.parseDouble(value);
      default -> super.applyProperty(property, value);
    }
  }
}
