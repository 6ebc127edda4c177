/*
 * Stand-in for the EJS runtime: a view made of control elements. It keeps the table of the
 * model's variables that elements are bound to, the targets and listeners that actions call, and
 * refreshes every element on update().
 */
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.RootPaneContainer;

import org.colos.ejs.library.Simulation;
import org.opensourcephysics.tools.ResourceLoader;

public class EjsControl {
  private static int defaultScreen = -1;
  private final Simulation simulation;
  private final String embeddedName;
  private final Map<String,Object> values = new HashMap<String,Object>();
  private final Map<String,Object> targets = new HashMap<String,Object>();
  private final Map<String,List<String>> listeners = new HashMap<String,List<String>>();
  private final Map<String,ControlElement> elements = new LinkedHashMap<String,ControlElement>();
  private boolean updateSimulation = true;

  /** With a name and a frame, the frame element of that name is a panel to embed in a host window. */
  public EjsControl(Simulation simulation, String name, Frame frame) {
    this.simulation = simulation;
    embeddedName = (frame!=null) ? name : null;
  }

  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  public Simulation getSimulation() { return simulation; }

  public void setValue(String name, double value) { values.put(name, value); }

  public void setValue(String name, boolean value) { values.put(name, value); }

  public double getDouble(String name) { return (Double) values.get(name); }

  public boolean getBoolean(String name) { return (Boolean) values.get(name); }

  public void addTarget(String name, Object target) { targets.put(name, target); }

  public void addListener(String variable, String call) {
    listeners.computeIfAbsent(variable, k -> new ArrayList<String>()).add(call);
  }

  public ControlElement addElement(ControlElement element, String name) {
    elements.put(name, element);
    element.attach(this, name);
    return element;
  }

  public ControlElement getElement(String name) { return elements.get(name); }

  public Component getComponent(String name) {
    Object object = elements.containsKey(name) ? elements.get(name).getObject() : null;
    return (object instanceof Component) ? (Component) object : null;
  }

  /** Elements lose the data they gathered: rasters and trails are emptied. */
  public void initialize() {
    for (ControlElement element : elements.values()) element.clear();
  }

  public void reset() { initialize(); }

  public void update() {
    propagateValues();
    for (ControlElement element : elements.values()) element.refresh();
  }

  /** Overridden by the view to send the model's values into the table. */
  public void propagateValues() { }

  public void setUpdateSimulation(boolean update) { updateSimulation = update; }

  public void setUserCodebase(URL codebase) { ResourceLoader.addSearchPath(codebase.toString()); }

  /** A right-click menu on the main window whose "Description" opens the description page. */
  public void addElementsMenuEntries() {
    Component main = getComponent(simulation.getMainWindow());
    if (main instanceof RootPaneContainer) main = ((RootPaneContainer) main).getContentPane();
    JPopupMenu menu = new JPopupMenu();
    JMenuItem description = menu.add(new JMenuItem("Description"));
    description.addActionListener(e -> simulation.showDescription());
    ((JComponent) main).setComponentPopupMenu(menu);
    inheritPopupMenu((Container) main);
  }

  private static void inheritPopupMenu(Container container) {
    for (Component child : container.getComponents()) {
      if (child instanceof JComponent) ((JComponent) child).setInheritsPopupMenu(true);
      if (child instanceof Container) inheritPopupMenu((Container) child);
    }
  }

  public boolean embeds(String name) { return name.equals(embeddedName); }

  boolean updatesSimulation() { return updateSimulation; }

  boolean isVariable(String name) { return values.containsKey(name); }

  String valueOf(String variable) { return String.valueOf(values.get(variable)); }

  /** A user edit: the variable takes the value and its listeners run. */
  void edited(String variable, Object value) {
    values.put(variable, value);
    if (!updateSimulation) return;
    for (String call : listeners.getOrDefault(variable, new ArrayList<String>())) invoke(call);
  }

  /** Runs target.method() or target.method("text"); a call with no target goes to the simulation. */
  Object invoke(String call) {
    int open = call.indexOf('('), dot = call.lastIndexOf('.', open);
    Object target = (dot<0) ? simulation : targets.get(call.substring(0, dot).trim());
    String method = call.substring(dot+1, open).trim();
    String argument = call.substring(open+1, call.lastIndexOf(')')).trim();
    try {
      if (argument.isEmpty()) return target.getClass().getMethod(method).invoke(target);
      return target.getClass().getMethod(method, String.class).invoke(target, argument.substring(1, argument.length()-1));
    } catch (InvocationTargetException ex) {
      ex.getCause().printStackTrace();
    } catch (ReflectiveOperationException ex) {
      System.err.println("Cannot call "+call+": "+ex);
    }
    return null;
  }

  /** The resource of a name; one starting with ./ lies in the folder of the model's EJS file. */
  URL resource(String name) {
    if (name.startsWith("./")) {
      String model = simulation.getModel()._getClassEjsModel();
      name = model.substring(0, model.lastIndexOf('/')+1)+name.substring(2);
    }
    return ResourceLoader.getResource(name);
  }

  /** A location on the default screen, when that screen exists. */
  public static Point onScreen(int x, int y) {
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    if (defaultScreen<0 || defaultScreen>=screens.length) return new Point(x, y);
    Rectangle bounds = screens[defaultScreen].getDefaultConfiguration().getBounds();
    return new Point(bounds.x+x, bounds.y+y);
  }
}
