/*
 * Stand-in for an applet host (a browser or applet viewer), which is not part of this program.
 * It does the host's part only: makes the applet, gives it an AppletStub (code base the working
 * folder, parameters from name=value arguments), sizes it from the model's applet dimension,
 * calls init() and start() and shows it in a window. Closing the window calls stop() and destroy().
 */
package host;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import CyraRio.ch06.DrivenPendulumPhaseSpace_pkg.DrivenPendulumPhaseSpace;
import CyraRio.ch06.DrivenPendulumPhaseSpace_pkg.DrivenPendulumPhaseSpaceApplet;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub {
  private final Map<String,String> parameters = new HashMap<String,String>();
  private final DrivenPendulumPhaseSpaceApplet applet = new DrivenPendulumPhaseSpaceApplet();

  public static void main(String[] args) throws Exception {
    AppletHost host = new AppletHost();
    for (String arg : args) {
      if (arg.contains("=")) host.parameters.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=')+1));
    }
    SwingUtilities.invokeAndWait(host::show);
  }

  private void show() {
    JFrame frame = new JFrame("Applet host");
    applet.setStub(this);
    applet.setPreferredSize(DrivenPendulumPhaseSpace._getEjsAppletDimension());
    frame.add(applet);
    frame.pack();
    applet.init();
    applet.start();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        applet.stop();
        applet.destroy();
        frame.dispose();
      }
    });
    frame.setVisible(true);
  }

  public boolean isActive() { return true; }

  public URL getDocumentBase() { return getCodeBase(); }

  public URL getCodeBase() {
    try { return new File(".").getAbsoluteFile().toURI().toURL(); }
    catch (MalformedURLException ex) { throw new IllegalStateException(ex); }
  }

  public String getParameter(String name) { return parameters.get(name); }

  public AppletContext getAppletContext() { return null; }

  public void appletResize(int width, int height) { applet.setSize(width, height); }
}
