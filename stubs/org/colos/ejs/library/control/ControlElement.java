/*
 * Stand-in for the EJS runtime: an element of an EjsControl view. A property value is a variable
 * of the control (bound both ways), a %target.method()% call (read on each update) or a constant.
 * Action properties hold calls that run on user input. This base applies the properties common
 * to Swing components.
 */
package org.colos.ejs.library.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Window;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

public abstract class ControlElement {
  private static final List<String> ACTIONS = Arrays.asList("action", "actionOn", "actionOff",
      "pressAction", "dragAction", "onExit", "_ejs_SecondAction_");
  private static final String[] GREEK = { "Delta", "Δ", "theta", "θ", "omega", "ω" };
  protected EjsControl control;
  protected String name;
  private Object object;
  private Object position;
  private final Map<String,String> variables = new HashMap<String,String>();
  private final Map<String,String> methods = new HashMap<String,String>();
  private final Map<String,String> actions = new HashMap<String,String>();
  private final Map<String,String> shown = new HashMap<String,String>();

  void attach(EjsControl control, String name) {
    this.control = control;
    this.name = name;
    object = createObject();
  }

  /** The Swing or drawing object of this element. */
  protected abstract Object createObject();

  public Object getObject() { return object; }

  public ControlElement setProperty(String property, String value) {
    variables.remove(property);
    methods.remove(property);
    if (ACTIONS.contains(property)) actions.put(property, value);
    else if (control.isVariable(value)) {
      variables.put(property, value);
      show(property, control.valueOf(value));
    } else if (value.length()>1 && value.startsWith("%") && value.endsWith("%")) {
      methods.put(property, value.substring(1, value.length()-1));
      show(property, String.valueOf(control.invoke(methods.get(property))));
    } else show(property, value);
    return this;
  }

  /** Shows the bound variables and method values as they are now. */
  protected void refresh() {
    for (Map.Entry<String,String> entry : variables.entrySet()) show(entry.getKey(), control.valueOf(entry.getValue()));
    for (Map.Entry<String,String> entry : methods.entrySet()) show(entry.getKey(), String.valueOf(control.invoke(entry.getValue())));
  }

  /** Drops the data the element gathered. */
  protected void clear() { }

  private void show(String property, String value) {
    if (!value.equals(shown.put(property, value))) applyProperty(property, value);
  }

  /** The user changed a property: its variable takes the value and the listeners run. */
  protected void edit(String property, Object value) {
    String variable = variables.get(property);
    if (variable==null) return;
    shown.put(property, String.valueOf(value));
    control.edited(variable, value);
  }

  /** Runs the action of this name, if any, then the second action. */
  protected void act(String action) {
    call(action);
    if (control.updatesSimulation()) call("_ejs_SecondAction_");
  }

  protected void call(String action) {
    if (actions.get(action)!=null) control.invoke(actions.get(action));
  }

  /** Adds a child element's component to this element's container. */
  protected void add(ControlElement child) {
    container().add((Component) child.getObject(), child.position);
    ((JComponent) container()).revalidate();
  }

  private Container container() {
    return (object instanceof RootPaneContainer) ? ((RootPaneContainer) object).getContentPane() : (Container) object;
  }

  protected void applyProperty(String property, String value) {
    Component component = (object instanceof Component) ? (Component) object : null;
    switch (property) {
      case "parent" -> control.getElement(value).add(this);
      case "position" -> position = value.substring(0, 1).toUpperCase()+value.substring(1).toLowerCase();
      case "size" -> setSize(component, numbers(value));
      case "visible" -> component.setVisible(Boolean.parseBoolean(value));
      case "background" -> container().setBackground(color(value));
      case "layout" -> container().setLayout(layout(value));
      case "tooltip" -> ((JComponent) component).setToolTipText(text(value));
      case "borderType" -> ((JComponent) component).setBorder(BorderFactory.createEtchedBorder()); // LOWERED_ETCHED
      default -> { }
    }
  }

  /** A window's content takes the size (packed when it shows); other components take it as their preferred size. */
  private static void setSize(Component component, int[] size) {
    if (component instanceof Window) {
      setSize(((RootPaneContainer) component).getContentPane(), size);
    } else {
      Dimension preferred = component.getPreferredSize();
      component.setPreferredSize(new Dimension(size[0]>0 ? size[0] : preferred.width, size[1]>0 ? size[1] : preferred.height));
    }
  }

  /** TeX-like text: $ signs dropped and Greek letter names such as \theta shown as letters. */
  protected static String text(String value) {
    String text = value.replace("$", "");
    for (int i=0; i<GREEK.length; i += 2) text = text.replace("\\"+GREEK[i], GREEK[i+1]);
    return text;
  }

  protected static Color color(String value) {
    try { return (Color) Color.class.getField(value.trim().toUpperCase()).get(null); }
    catch (ReflectiveOperationException ex) { return Color.BLACK; }
  }

  protected static int[] numbers(String value) {
    String[] parts = value.split(",");
    int[] numbers = new int[parts.length];
    for (int i=0; i<parts.length; i++) numbers[i] = Integer.parseInt(parts[i].trim());
    return numbers;
  }

  protected Icon icon(String value) {
    URL url = control.resource(value);
    return (url==null) ? null : new ImageIcon(url);
  }

  /** border[:h,v], grid:rows,columns,h,v or flow:align,h,v in any case. */
  private static LayoutManager layout(String value) {
    String[] spec = (value.toLowerCase()+":").split(":");
    String[] args = (spec.length>1) ? spec[1].split(",") : new String[0];
    int[] gaps = numbers(("0,0,"+String.join(",", args)).replaceAll("[a-z]+", "0"));
    int n = gaps.length;
    switch (spec[0]) {
      case "grid": return new GridLayout(gaps[2], gaps[3], n>4 ? gaps[4] : 0, n>5 ? gaps[5] : 0);
      case "flow":
        int align = (args.length==0) ? FlowLayout.CENTER : Arrays.asList("left", "center", "right").indexOf(args[0]);
        return new FlowLayout(align, n>3 ? gaps[3] : 5, n>4 ? gaps[4] : 5);
      default: return new BorderLayout(n>2 ? gaps[2] : 0, n>3 ? gaps[3] : 0);
    }
  }
}
