/*
 * Stand-in for a launcher that embeds models in its own window, which is not part of this
 * program. It does the launcher's part only: makes a window, asks the model for its pane and
 * shows it there. Closing the window ends the launcher.
 */
package host;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import CyraRio.ch06.DrivenPendulumPhaseSpace_pkg.DrivenPendulumPhaseSpace;

public class Launcher {
  public static void main(String[] args) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame("Launcher");
      frame.add(DrivenPendulumPhaseSpace.getModelPane(args, frame));
      frame.setSize(DrivenPendulumPhaseSpace._getEjsAppletDimension());
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
    });
  }
}
