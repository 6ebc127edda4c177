/*
 * Stand-in for the EJS runtime: the link to a Moodle server. No Moodle server can be had here, so
 * this reads the applet's MoodleURL, says that it is not reachable and sends nothing.
 */
package org.colos.ejs.library;

public class MoodleConnection {
  public MoodleConnection(LauncherApplet applet, Simulation simulation) {
    String moodleURL = applet.getParameter("MoodleURL");
    System.err.println("No Moodle server is reachable at "+moodleURL+": nothing will be sent.");
  }
}
