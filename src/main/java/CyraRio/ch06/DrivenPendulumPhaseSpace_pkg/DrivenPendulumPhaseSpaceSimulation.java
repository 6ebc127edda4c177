/*
 * Builds the simulation object for the driven pendulum and joins it to its model and view. The
 * constructor links the model, this simulation and a new view in both directions, sets playback
 * rates, resets, and applies a locale. The locale comes from the applet's parameter when there is
 * one, otherwise from the current setting. The two window methods name the three windows by the
 * same strings the view and applet use. setViewLocale applies titles, sizes, images and tooltips
 * by element name before deferring to the superclass. initEmersion extends the superclass to
 * attach a Moodle connection.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

class DrivenPendulumPhaseSpaceSimulation extends Simulation {
  public DrivenPendulumPhaseSpaceSimulation(DrivenPendulumPhaseSpace _model, String _windowName, Frame _frame, URL _codebase, boolean _isStandAlone) {
    videoUtil = new VideoUtil();
// Reading a system property can throw under a security manager; any exception falls back to not
// running under EJS.
try { 
			setUnderEjs("true".equals(System.getProperty("osp_ejs")));
		} catch (Exception exc) {
			setUnderEjs(false);
		}
		setCodebase(_codebase);
		setModel(_model);
		// The model gets this simulation before the view is constructed, and gets the view right
		// after.
		_model._simulation = this;
		DrivenPendulumPhaseSpaceView view = new DrivenPendulumPhaseSpaceView(this,_windowName,_frame);
		_model._view = view;
    setView(view);
		// The main window is captured only when the model is running as an applet.
		if(_model._isApplet()) {
			_model._getApplet().captureWindow(_model,"pendulumFrame");
		}
		setFPS(10);
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay()); // Sets the steps per display to the model's preferred value
    // Default reset 
    if(_isStandAlone) {
      setAutoplay(false);
      reset();
    }
    else {
      reset();setAutoplay(false);
    }
		// Define the description page
		addDescriptionPage("Driven Pendulum",647,321);
	  // An applet locale parameter takes priority. Otherwise the current locale item is
	  // re-applied.
	  if(_model._getApplet()!=null&&_model._getApplet().getParameter("locale")!=null) {
	  	setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
	  }
	  else setLocaleItem(getLocaleItem(),false);
  }

  /**
   * Builds a fresh list on each call with three names; the main window comes first.
   */
  public List<String> getWindowsList() {
		List<String> _windowsList = new ArrayList<String>();
    _windowsList.add("pendulumFrame");
    _windowsList.add("phaseSpaceFrame");
    _windowsList.add("paramDialog");
    return _windowsList;
  }
  /**
   * Matches the first entry above and the name the applet's window is captured under.
   */
  public String getMainWindow() { return "pendulumFrame"; }

  /**
   * Each setProperty call returns its element, so several properties chain on one lookup. The
   * superclass call runs last, after every element has been set.
   */
  protected void setViewLocale() {
		getView().getElement("pendulumFrame").setProperty("title","Driven Pendulum").setProperty("size","453,471");
		getView().getElement("pendulumPanel");
		getView().getElement("rod");
		getView().getElement("mass");
		getView().getElement("forceArrow");
		getView().getElement("controlPanel");
		getView().getElement("buttonPanel").setProperty("size","160,24");
		getView().getElement("startStopButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
		getView().getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Performs a single time step.");
		getView().getElement("resetTime").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("tooltip","Resets the time.");
		getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
		// This image path is relative, unlike the absolute resource paths on the other buttons.
		getView().getElement("paramButton").setProperty("image","./PendulumPhaseSpace/properties.gif").setProperty("tooltip","View parameters.");
		getView().getElement("inputPanel");
		getView().getElement("aPanel");
		getView().getElement("aLabel").setProperty("text"," a = ");
		// The 0.00# pattern shows two or three decimals, so 1.5 reads as 1.50 and 0.1234 as 0.123.
		getView().getElement("aField").setProperty("format","0.00#").setProperty("size","0,24").setProperty("tooltip","drive amplitdue");
		getView().getElement("checkPanel");
		getView().getElement("highSpeedCheckBox").setProperty("text","High Speed");
		getView().getElement("phaseSpaceCheck").setProperty("text","Phase space");
		getView().getElement("phaseSpaceFrame").setProperty("title","Phase Space").setProperty("size","454,394");
		getView().getElement("phaseSpacePanel").setProperty("title","Theta vs. Omega").setProperty("titleX","$\\theta").setProperty("titleY","$\\omega$");
		getView().getElement("dataRaster");
		getView().getElement("poincareTrail");
		getView().getElement("plotControls");
		getView().getElement("clearButton").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("tooltip","Clear phase space data.");
		getView().getElement("PoincareCheckBox").setProperty("text","Poincare Only");
		getView().getElement("paramDialog").setProperty("title","Pendulum Parameters").setProperty("size","270,134");
		getView().getElement("paramPanel");
		getView().getElement("thetaLabel").setProperty("text","theta =");
		getView().getElement("thetaField");
		getView().getElement("omegaLabel").setProperty("text","omega =");
		getView().getElement("omegaField");
		getView().getElement("omegaDLabel").setProperty("text","drive omega =");
		getView().getElement("omegaDField");
		getView().getElement("qLabel").setProperty("text"," q = ");
		getView().getElement("qField").setProperty("tooltip","quality factor");
		getView().getElement("timeLabel").setProperty("text","time =");
		getView().getElement("timeField");
		getView().getElement("dtLabel").setProperty("text","$\\Delta$t = ");
		getView().getElement("dtField");
		super.setViewLocale();
  }

	/**
	 * A MoodleConnection is created only when the superclass returns an applet that has a
	 * MoodleURL parameter. The same applet, or null, is returned either way.
	 */
	public LauncherApplet initEmersion() {
		LauncherApplet outerApplet = super.initEmersion();
		if(outerApplet!=null&&outerApplet.getParameter("MoodleURL")!=null) {
			eMersion = new MoodleConnection(outerApplet,this);
		}
		return outerApplet;
	}
}
