/*
 * Checks that start-up initialization succeeds, that building a model opens its main window titled
 * "Driven Pendulum", and that two steps from rest advance the clock by exactly two time steps
 * before the model exits.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class BuildTest {
  @Test
  void mainsConstructionShowsTheWindowAndSteps() {
    String[] args = {};
    assertTrue(DrivenPendulumPhaseSpace._common_initialization(args));
    DrivenPendulumPhaseSpace model = new DrivenPendulumPhaseSpace(args);
    JFrame frame = (JFrame) model._getView().getComponent("pendulumFrame");
    assertEquals("Driven Pendulum", frame.getTitle());
    assertTrue(frame.isVisible());
    model._step();
    model._step();
    assertEquals(2*model.dt, model.t, 1e-12);
    model._onExit();
  }
}
