/*
 * Stand-in for the EJS runtime: the base of an EJS model. The run controls hand on to the
 * model's simulation; the model itself supplies the members declared abstract.
 */
package org.colos.ejs.library;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;

public abstract class Model {
  public static TranslatorUtil __translatorUtil;
  protected String[] __theArguments;
  protected LauncherApplet __theApplet;
  protected boolean __shouldBreak;

  public abstract View _getView();

  public abstract Simulation _getSimulation();

  public abstract void _resetModel();

  public abstract void _initializeModel();

  public abstract void _stepModel();

  public abstract void _updateModel();

  public abstract void _freeMemory();

  public abstract int _getPreferredStepsPerDisplay();

  public abstract HtmlPageInfo _getHtmlPageInfo(String classId, LocaleItem item);

  /** The class path name of the model's EJS file; names starting with ./ are relative to its folder. */
  public abstract String _getClassEjsModel();

  public boolean _isApplet() { return __theApplet!=null; }

  public LauncherApplet _getApplet() { return __theApplet; }

  public void _play() { _getSimulation().play(); }

  public void _pause() { _getSimulation().pause(); }

  public void _step() { _getSimulation().step(); }

  public void _reset() { _getSimulation().reset(); }

  public void _initialize() { _getSimulation().initialize(); }

  public void _onExit() { _getSimulation().onExit(); }

  public void _setStepsPerDisplay(int steps) { _getSimulation().setStepsPerDisplay(steps); }
}
