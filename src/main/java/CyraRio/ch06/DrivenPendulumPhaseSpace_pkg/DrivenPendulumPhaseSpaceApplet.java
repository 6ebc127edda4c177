/*
 * Starts the driven pendulum simulation when it runs as an applet. The static block switches off
 * optional runtime tools when the class loads, and init registers resource search paths and a
 * description page before it builds the model. The simulation and view are then taken from that
 * model. The reset, initialize and stop hooks all pass straight through to the model.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * An Open Source Physics applet that runs the Driven Pendulum simulation.
 */
public class DrivenPendulumPhaseSpaceApplet extends LauncherApplet {
  static {
    // Static initialisation runs before init, so these flags are already off before any model is
    // built.
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadVideoTool = false;
    OSPRuntime.loadDataTool = false;
    OSPRuntime.loadFourierTool = false;
    OSPRuntime.loadExportTool = false;
  }
  
  public void init() {
		super.init();
		ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/");
		ResourceLoader.addSearchPath(this.getCodeBase()+"PhysicsModeling/ch06/");
		ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
		DrivenPendulumPhaseSpace._addHtmlPageInfo("Driven Pendulum","_default_","Driven Pendulum","/CyraRio/ch06/DrivenPendulumPhaseSpace/DrivenPendulumPhaseSpace.html");
		// Both branches pass the same codebase and applet to the model. With a parent frame it
		// also gets the main window name and that frame; without one, both are null.
		if(getParentFrame()!=null) {
	    _model = new DrivenPendulumPhaseSpace("pendulumFrame",getParentFrame(),getCodeBase(),this, /*_ejsModelElements*/ null, true);
	    _simulation = _model._getSimulation();
	    _view = _model._getView();
		}
		else {
	    _model = new DrivenPendulumPhaseSpace(null,null,getCodeBase(),this, /*_ejsModelElements*/ null, true);
	    _simulation = _model._getSimulation();
	    _view = _model._getView();
		}
		// Runs only after _simulation has been set by whichever branch ran.
		_simulation.initEmersion();
  }

  public void _reset() { 
    _model._reset();
  }

  public void _initialize() { 
    _model._initialize();
  }

  public void stop() { 
    _model._onExit();
  }
  
}
