/*
 * Stand-in for the EJS runtime: runs a model and its view. Playing steps the model on the Swing
 * thread with a javax.swing.Timer, FPS frames a second, each frame stepsPerDisplay model steps
 * and one view update.
 */
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Window;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

public abstract class Simulation {
  private static final Map<String,String> ejsStrings = new HashMap<String,String>();
  private static String pathToLibrary;
  public VideoUtil videoUtil;
  public MoodleConnection eMersion;
  private Model model;
  private View view;
  private URL codebase;
  private boolean underEjs, autoplay, stepping;
  private int stepsPerDisplay = 1;
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private String descriptionTitle;
  private int descriptionWidth, descriptionHeight;
  private final Timer timer = new Timer(100, e -> playFrame());

  static {
    ejsStrings.put("ODEError.Continue", "The ODE solver failed. Ignore this kind of error from now on?\n"
        +"Yes: ignore later errors. No: go on. Cancel: pause the simulation.");
    ejsStrings.put("Error", "Error");
  }

  public static void setPathToLibrary(String path) { pathToLibrary = path; }

  public static String getEjsString(String key) { return ejsStrings.getOrDefault(key, key); }

  public void setUnderEjs(boolean underEjs) { this.underEjs = underEjs; }

  public void setCodebase(URL codebase) { this.codebase = codebase; }

  public void setModel(Model model) { this.model = model; }

  public Model getModel() { return model; }

  public void setView(View view) { this.view = view; }

  public View getView() { return view; }

  public void setFPS(int fps) { timer.setDelay(1000/fps); }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }

  /** Every option of this program is read before the simulation is made, so none is left here. */
  public void processArguments(String[] args) { }

  public abstract List<String> getWindowsList();

  public abstract String getMainWindow();

  /** The model's override sets the texts of the view; the runtime adds none of its own. */
  protected void setViewLocale() { }

  public LocaleItem getLocaleItem() { return localeItem; }

  public void setLocaleItem(LocaleItem item, boolean showDescription) {
    localeItem = (item==null) ? LocaleItem.getLocaleItem("_default_") : item;
    setViewLocale();
  }

  public void addDescriptionPage(String title, int width, int height) {
    descriptionTitle = title;
    descriptionWidth = width;
    descriptionHeight = height;
  }

  /** Opens the description page that the model gives for the current locale. */
  public void showDescription() {
    HtmlPageInfo page = model._getHtmlPageInfo(descriptionTitle, localeItem);
    JEditorPane pane = new JEditorPane();
    pane.setEditable(false);
    try { pane.setPage(ResourceLoader.getResource(page.getLink())); }
    catch (Exception ex) { pane.setText("No description page for "+descriptionTitle); }
    JFrame window = new JFrame(descriptionTitle);
    window.add(new JScrollPane(pane));
    window.setSize(descriptionWidth, descriptionHeight);
    window.setVisible(true);
  }

  public LauncherApplet initEmersion() { return model._getApplet(); }

  public boolean isPlaying() { return timer.isRunning(); }

  public boolean isPaused() { return !isPlaying(); }

  public void play() { timer.start(); }

  public void pause() { timer.stop(); }

  public void step() {
    stepModel();
    view.update();
  }

  public void reset() {
    pause();
    model._resetModel();
    view.reset();
    initialize();
    if (autoplay) play();
  }

  public void initialize() {
    model._initializeModel();
    model._updateModel();
    view.update();
  }

  public void onExit() {
    pause();
    model._freeMemory();
    for (String name : getWindowsList()) {
      Component window = view.getComponent(name);
      if (window instanceof Window) ((Window) window).dispose();
    }
  }

  /** Called by the view for each listener of an edited variable. */
  public void apply(String variable) { view.read(variable); }

  public void updateAfterModelAction() {
    model._updateModel();
    view.update();
  }

  // The model's error dialog runs a nested event loop: the timer must not step the model meanwhile
  private void stepModel() {
    stepping = true;
    try {
      model._stepModel();
      model._updateModel();
    } finally { stepping = false; }
  }

  private void playFrame() {
    if (stepping) return;
    for (int i=0; i<stepsPerDisplay && isPlaying(); i++) stepModel();
    view.update();
  }
}
