/*
 * Renders the model's plotting panels into off-screen images and counts coloured pixels to check
 * the pendulum drawing, dragging the mass with the mouse, and the phase-space raster with its
 * Poincaré dots. Each test gets its own model from SolverTest.start and exits it afterwards.
 * Painting and synthetic mouse events go through ViewTest.ui, so they run on the Swing event
 * thread while the test thread waits for them.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import static CyraRio.ch06.DrivenPendulumPhaseSpace_pkg.ViewTest.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

class DrawingTest {
  /**
   * JUnit makes a new instance for each test by default, so every test starts from a freshly built
   * model at rest.
   */
  private final DrivenPendulumPhaseSpace model = SolverTest.start();
  private final DrivenPendulumPhaseSpaceView view = model._view;

  @AfterEach
  void exit() throws Exception {
    ui(model::_onExit);
  }

  /**
   * Draws the component at its current size into an RGB image on the event thread. The component
   * must already be laid out, because BufferedImage rejects a zero width or height.
   */
  static BufferedImage paint(JComponent component) throws Exception {
    BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
    ui(() -> component.paint(image.getGraphics()));
    return image;
  }

  /** Pixels near the colour (antialiased edges too) in columns x0..x1 of the image. */
  static int count(BufferedImage image, Color color, int x0, int x1) {
    int n = 0;
    // The column range is clamped to the image and x1 is exclusive, so a range reaching past
    // either edge is safe to pass.
    for (int x=Math.max(0, x0); x<Math.min(x1, image.getWidth()); x++) {
      for (int y=0; y<image.getHeight(); y++) n += near(new Color(image.getRGB(x, y)), color) ? 1 : 0;
    }
    return n;
  }

  /**
   * Colours count as near when the summed channel differences stay under 200. For example, pure
   * red against (200, 60, 60) gives 55 + 60 + 60 = 175, so it matches.
   */
  private static boolean near(Color a, Color b) {
    return Math.abs(a.getRed()-b.getRed())+Math.abs(a.getGreen()-b.getGreen())+Math.abs(a.getBlue()-b.getBlue())<200;
  }

  /**
   * Sends a left-button event of the given kind straight to the pendulum panel at pixel (x, y), as
   * if the user had pressed, dragged or released there.
   */
  private void mouse(int id, int x, int y) throws Exception {
    PlottingPanel2D panel = view.pendulumPanel;
    ui(() -> panel.dispatchEvent(new MouseEvent(panel, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  @Test
  void pendulumPanelDrawsRodMassAndForceAsTheModelMoves() throws Exception {
    // 150 steps move the pendulum away from rest, so the rod, mass and force arrow have non-zero
    // sizes to compare.
    for (int i=0; i<150; i++) model._step();
    assertEquals(-1.2, view.pendulumPanel.minimumX);
    assertEquals(1.2, view.pendulumPanel.maximumY);
    // The rod runs from the origin with its size equal to the mass position. The force arrow
    // starts at the mass and is scaled by 0.25.
    assertArrayEquals(new double[] { model.x, model.y, model.x, model.y, model.fx, model.fy, 0.25 },
        new double[] { view.rod.sizeX, view.rod.sizeY, view.mass.x, view.mass.y, view.forceArrow.sizeX, view.forceArrow.sizeY, view.forceArrow.scalex });
    BufferedImage image = paint(view.pendulumPanel);
    PlottingPanel2D panel = view.pendulumPanel;
    int cx = panel.xToPix(model.x), cy = panel.yToPix(model.y);
    // Blue 8 pixels right of the mass centre but not at 12 pixels bounds the drawn disc's radius
    // between those two values.
    assertEquals(Color.BLUE.getRGB(), image.getRGB(cx+8, cy));
    assertNotEquals(Color.BLUE.getRGB(), image.getRGB(cx+12, cy));
    // One unit must span the same number of pixels horizontally and vertically, within one pixel,
    // so the swing is not distorted.
    assertEquals(panel.xToPix(1)-panel.xToPix(0), panel.yToPix(0)-panel.yToPix(1), 1, "square");
    // The arrow tip lies at the mass x plus 0.25 times fx. Magenta must appear within 3 pixel
    // columns of it.
    int tip = panel.xToPix(model.x+0.25*model.fx);
    assertTrue(count(image, Color.MAGENTA, tip-3, tip+3)>0);
    // The panel limits follow L, at 1.2 times the length: 1.2 at the start and 2.4 once L is 2 and
    // the view updates.
    model.L = 2;
    ui(view::update);
    assertEquals(2.4, view.pendulumPanel.maximumX);
  }

  @Test
  void draggingTheMassPausesAndStartsFromTheNewAngle() throws Exception {
    // Playing first lets the test show that pressing on the mass pauses the run.
    ui(view.startStopButton::doClick);
    // A seeded trail point shows that dragging clears the Poincaré trail.
    view.poincareTrail.addPoint(1, 1);
    PlottingPanel2D panel = view.pendulumPanel;
    mouse(MouseEvent.MOUSE_PRESSED, panel.xToPix(model.x), panel.yToPix(model.y));
    assertTrue(model._simulation.isPaused());
    mouse(MouseEvent.MOUSE_DRAGGED, panel.xToPix(0.5), panel.yToPix(0.5));
    // The angle is measured from the downward vertical as atan2(x, -y). For the point (0.5, 0.5)
    // this gives atan2(0.5, -0.5) = 3π/4, up to pixel rounding.
    assertEquals(Math.atan2(panel.pixToX(panel.xToPix(0.5)), -panel.pixToY(panel.yToPix(0.5))), model.theta, 1e-12);
    assertEquals(Math.PI*3/4, model.theta, 0.02);
    // The dragged position is put back onto the circle of radius L, here 1, wherever the mouse
    // went.
    assertEquals(1, Math.hypot(model.x, model.y), 1e-12);
    // All three terms are non-negative, so a zero sum means the time, the angular velocity and the
    // trail were all reset by the drag.
    assertEquals(0, model.t + Math.abs(model.omega) + view.poincareTrail.getNumberOfPoints());
    mouse(MouseEvent.MOUSE_RELEASED, 0, 0);
    double theta = model.theta;
    // After release, a step must start from the dragged angle, moving it by less than 1e-3 in one
    // dt.
    ui(view.stepButton::doClick);
    assertEquals(model.dt, model.t, 1e-12);
    assertEquals(theta, model.theta, 1e-3);
  }

  @Test
  void phaseSpaceShowsTheRasterAndPoincareDotsUntilCleared() throws Exception {
    // Ticking the box opens the phase-space window, whose panel is checked below.
    ui(view.phaseSpaceCheck::doClick);
    PlottingPanel2D panel = view.phaseSpacePanel;
    assertArrayEquals(new String[] { "Theta vs. Omega", "θ", "ω" }, new String[] { panel.title, panel.titleX, panel.titleY });
    // 50 rounds of 20 steps make 1000 steps, with a view update after each round so the raster
    // gets points to draw.
    for (int i=0; i<50; i++) {
      for (int j=0; j<20; j++) model._step();
      ui(view::update);
    }
    BufferedImage image = paint(panel);
    // A y range of 10 padded by 10% on each side gives a top value of 6. Pixel row 40 therefore
    // sits at the upper edge of the plot area.
    assertEquals(6, panel.pixToY(40), 1e-9, "[-5, 5] with 10% margins");
    int red = count(image, Color.RED, 0, image.getWidth());
    assertTrue(red>20);
    // Every red pixel must lie between the pixel columns of -π and π, because theta is wrapped
    // into that range.
    assertEquals(red, count(image, Color.RED, panel.xToPix(-Math.PI), panel.xToPix(Math.PI)+1));
    assertEquals(1, view.poincareTrail.getNumberOfPoints(), "one Poincare point by t = 10");
    // Hiding the trajectory clears the red raster, while the blue Poincaré dot stays drawn.
    ui(view.PoincareCheckBox::doClick);
    assertTrue(model.hideTrajectory);
    image = paint(panel);
    assertEquals(0, count(image, Color.RED, 0, image.getWidth()));
    assertTrue(count(image, Color.BLUE, 0, image.getWidth())>0, "the Poincare dot stays");
    ui(view.PoincareCheckBox::doClick);
    // Clear empties the trail. The next paint may still hold the single raster point from the last
    // update.
    ui(view.clearButton::doClick);
    assertEquals(0, view.poincareTrail.getNumberOfPoints());
    image = paint(panel);
    assertTrue(count(image, Color.RED, 0, image.getWidth())<5, "only the point of the update after clearing");
    assertEquals(0, count(image, Color.BLUE, 0, image.getWidth()));
  }
}
