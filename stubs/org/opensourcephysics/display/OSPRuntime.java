/*
 * Stand-in for the Open Source Physics library: the runtime settings a model reads. None of the
 * optional tools (translator, video, data, Fourier, export) exists here, whatever the flags say.
 */
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  public static boolean loadTranslatorTool = true, loadVideoTool = true, loadDataTool = true,
      loadFourierTool = true, loadExportTool = true;

  /** No launcher runs this program. */
  public static boolean isLauncherMode() { return false; }

  /**
   * Sets the Swing look and feel with this name (as Swing lists it, in any case) or class name,
   * and whether windows are decorated by it. An unknown name keeps the current one.
   */
  public static boolean setLookAndFeel(boolean decorated, String name) {
    String className = name;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
      if (info.getName().equalsIgnoreCase(name)) className = info.getClassName();
    }
    try {
      UIManager.setLookAndFeel(className);
    } catch (Exception ex) {
      System.err.println("Look and feel not found: "+name);
      return false;
    }
    JFrame.setDefaultLookAndFeelDecorated(decorated);
    JDialog.setDefaultLookAndFeelDecorated(decorated);
    return true;
  }
}
