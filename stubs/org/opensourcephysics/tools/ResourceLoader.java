/*
 * Stand-in for the Open Source Physics library: finds a resource by name on the class path, then
 * under each search path, as a class path name, a file or a URL.
 */
package org.opensourcephysics.tools;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<String>();

  public static void addSearchPath(String path) {
    if (!searchPaths.contains(path)) searchPaths.add(path);
  }

  /** An applet's paths are class path folders, searched like any other. */
  public static void addAppletSearchPath(String path) { addSearchPath(path); }

  /** The URL of the resource, or null when it is nowhere. */
  public static URL getResource(String name) {
    URL url = ResourceLoader.class.getResource(name.startsWith("/") ? name : "/"+name);
    for (int i=0; url==null && i<searchPaths.size(); i++) url = find(searchPaths.get(i), name);
    return url;
  }

  private static URL find(String path, String name) {
    String joined = path.endsWith("/") ? path+name : path+"/"+name;
    URL url = ResourceLoader.class.getResource(joined.startsWith("/") ? joined : "/"+joined);
    try {
      if (url==null && new File(joined).isFile()) url = new File(joined).toURI().toURL();
      if (url==null && joined.contains(":/")) {
        url = new URL(joined);
        url.openStream().close();
      }
    } catch (Exception ex) { url = null; }
    return url;
  }
}
