/*
 * Builds the window interface for a driven-pendulum simulation and keeps it in step with the
 * model's public fields. The constructor links view and model, builds every element on the Swing
 * event thread, then registers one listener per model variable so that edits in the interface come
 * back through read(String). read copies one named value into the model and reopens it for output,
 * propagateValues pushes model fields out unless blockVariable has closed them, and reset restores
 * fixed element properties and reopens every field before calling the base class.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawables.ControlDataRaster;
import org.colos.ejs.library.control.drawing2d.ControlArrow2D;
import org.colos.ejs.library.control.drawing2d.ControlSegment2D;
import org.colos.ejs.library.control.drawing2d.ControlShape2D;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlDialog;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.display2d.DataRaster;
import org.opensourcephysics.drawing2d.ElementArrow;
import org.opensourcephysics.drawing2d.ElementSegment;
import org.opensourcephysics.drawing2d.ElementShape;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * View half of a model/view pair: element properties that name a registered variable, such as "x"
 * or "theta", follow that model value, and action strings starting with "_model." call methods on
 * the model registered as a target in the constructor.
 */
class DrivenPendulumPhaseSpaceView extends EjsControl implements View {
	/**
	 * Kept so propagateValues can report the play and pause state on every pass.
	 */
	private DrivenPendulumPhaseSpaceSimulation _simulation;
	/**
	 * Same object the simulation returns from getModel, cast to the concrete model type so its
	 * fields can be read and written directly.
	 */
	private DrivenPendulumPhaseSpace _model;


	/**
	 * The steps run in a fixed order: link and register the model, reset it, build the elements
	 * with simulation updates off, turn updates back on, then add the listeners. Element
	 * properties refer to the "_model" target and to model values, so those must exist before
	 * createControl runs.
	 */
	public DrivenPendulumPhaseSpaceView(DrivenPendulumPhaseSpaceSimulation _simulation, String _windowName, Frame _frame) {
		super(_simulation,_windowName,_frame);
		this._simulation = _simulation;
		// The cast fails with ClassCastException if the simulation was built with a model of
		// another type.
		_model = (DrivenPendulumPhaseSpace) _simulation.getModel();
		// Gives the model a back-reference to this view, so model code can reach the public
		// element fields below.
		_model._view = this;
		// Registering the targets under these names is what lets strings such as
		// "_model._onExit()" in createControl resolve to real objects.
		addTarget("_simulation", _simulation);
		addTarget("_model", _model);
		// Resetting the model first gives its fields their start values before any element reads
		// them.
		_model._resetModel();
		initialize();
		// Turned off while elements are created so building the interface does not feed changes
		// back into the simulation; it is turned on again only after the elements exist.
		setUpdateSimulation(false);
  // A missing "jnlp.codebase" property makes the URL constructor throw, and the empty catch leaves
  // the user codebase unset, so a normal desktop launch carries on.
  try { setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase"))); }
  catch(Exception exc) { }
		// First update pushes the freshly reset model values into the view before the elements are
		// built.
		update();
		// Swing components must be built on the event dispatch thread; when the constructor
		// already runs there, createControl is called directly, because invokeAndWait cannot be
		// called from that thread.
		if(javax.swing.SwingUtilities.isEventDispatchThread()) createControl();
		else {
			// invokeAndWait blocks until createControl finishes, so the lines after this block can
			// rely on the element fields having been set.
			try {
				// The anonymous Runnable only forwards to createControl; the catches below print
				// and go on, so if building fails the constructor still completes and some element
				// fields may stay null.
				javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
					public void run() { createControl(); }
				});
			} catch(java.lang.reflect.InvocationTargetException exc) { exc.printStackTrace(); }
			  catch(InterruptedException exc) { exc.printStackTrace(); }
		}
		// Runs after createControl because the menu entries are built from the elements that now
		// exist.
		addElementsMenuEntries();
		// Second update fills the newly created elements with current model values; simulation
		// updates are still off here so this pass does not feed back into the model.
		update();
		setUpdateSimulation(true);
		// All 19 names registered here are the ones read(String), propagateValues and
		// blockVariable handle; each listener carries the variable's own name, so adding a model
		// variable means adding it in all four places and to the flag list.
		addListener("L","apply(\"L\")");
		addListener("q","apply(\"q\")");
		addListener("omega0","apply(\"omega0\")");
		addListener("omegaD","apply(\"omegaD\")");
		addListener("a","apply(\"a\")");
		addListener("theta","apply(\"theta\")");
		addListener("omega","apply(\"omega\")");
		addListener("delta","apply(\"delta\")");
		addListener("t","apply(\"t\")");
		addListener("dt","apply(\"dt\")");
		addListener("tol","apply(\"tol\")");
		addListener("x","apply(\"x\")");
		addListener("y","apply(\"y\")");
		addListener("fx","apply(\"fx\")");
		addListener("fy","apply(\"fy\")");
		addListener("showPoincare","apply(\"showPoincare\")");
		addListener("showParameters","apply(\"showParameters\")");
		addListener("hideTrajectory","apply(\"hideTrajectory\")");
		addListener("highSpeed","apply(\"highSpeed\")");
	}
	
	/**
	 * No bulk read: values move from the interface to the model only one name at a time through
	 * read(String).
	 */
	public void read() { }
	/**
	 * Copies one interface value into the matching model field: the first 15 names are read as
	 * doubles, the last four as booleans. The ifs are separate, but the names are distinct, so at
	 * most one branch runs; an unknown or null name changes nothing. Setting the flag back to true
	 * reopens that variable for propagateValues after a blockVariable call.
	 */
	public void read(String _name) {
		if("L".equals(_name)) {
			_model.L = getDouble("L");
			__L_canBeChanged__ = true;
		}
		if("q".equals(_name)) {
			_model.q = getDouble("q");
			__q_canBeChanged__ = true;
		}
		if("omega0".equals(_name)) {
			_model.omega0 = getDouble("omega0");
			__omega0_canBeChanged__ = true;
		}
		if("omegaD".equals(_name)) {
			_model.omegaD = getDouble("omegaD");
			__omegaD_canBeChanged__ = true;
		}
		if("a".equals(_name)) {
			_model.a = getDouble("a");
			__a_canBeChanged__ = true;
		}
		if("theta".equals(_name)) {
			_model.theta = getDouble("theta");
			__theta_canBeChanged__ = true;
		}
		if("omega".equals(_name)) {
			_model.omega = getDouble("omega");
			__omega_canBeChanged__ = true;
		}
		if("delta".equals(_name)) {
			_model.delta = getDouble("delta");
			__delta_canBeChanged__ = true;
		}
		if("t".equals(_name)) {
			_model.t = getDouble("t");
			__t_canBeChanged__ = true;
		}
		if("dt".equals(_name)) {
			_model.dt = getDouble("dt");
			__dt_canBeChanged__ = true;
		}
		if("tol".equals(_name)) {
			_model.tol = getDouble("tol");
			__tol_canBeChanged__ = true;
		}
		if("x".equals(_name)) {
			_model.x = getDouble("x");
			__x_canBeChanged__ = true;
		}
		if("y".equals(_name)) {
			_model.y = getDouble("y");
			__y_canBeChanged__ = true;
		}
		if("fx".equals(_name)) {
			_model.fx = getDouble("fx");
			__fx_canBeChanged__ = true;
		}
		if("fy".equals(_name)) {
			_model.fy = getDouble("fy");
			__fy_canBeChanged__ = true;
		}
		if("showPoincare".equals(_name)) {
			_model.showPoincare = getBoolean("showPoincare");
			__showPoincare_canBeChanged__ = true;
		}
		if("showParameters".equals(_name)) {
			_model.showParameters = getBoolean("showParameters");
			__showParameters_canBeChanged__ = true;
		}
		if("hideTrajectory".equals(_name)) {
			_model.hideTrajectory = getBoolean("hideTrajectory");
			__hideTrajectory_canBeChanged__ = true;
		}
		if("highSpeed".equals(_name)) {
			_model.highSpeed = getBoolean("highSpeed");
			__highSpeed_canBeChanged__ = true;
		}
	}
	/**
	 * Runs on each view update. The play and pause state is always sent, since the start/stop
	 * button shows "_isPaused"; each model field is sent only while its flag is still true.
	 */
	@Override
	public void propagateValues() {
		setValue("_isPlaying",_simulation.isPlaying());
		setValue("_isPaused",_simulation.isPaused());
		// Example: after blockVariable("L"), the flag is false, so this line skips L and the
		// interface keeps its own value until read("L") or reset sets the flag true again.
		if(__L_canBeChanged__) { setValue("L",_model.L); }
		if(__q_canBeChanged__) { setValue("q",_model.q); }
		if(__omega0_canBeChanged__) { setValue("omega0",_model.omega0); }
		if(__omegaD_canBeChanged__) { setValue("omegaD",_model.omegaD); }
		if(__a_canBeChanged__) { setValue("a",_model.a); }
		if(__theta_canBeChanged__) { setValue("theta",_model.theta); }
		if(__omega_canBeChanged__) { setValue("omega",_model.omega); }
		if(__delta_canBeChanged__) { setValue("delta",_model.delta); }
		if(__t_canBeChanged__) { setValue("t",_model.t); }
		if(__dt_canBeChanged__) { setValue("dt",_model.dt); }
		if(__tol_canBeChanged__) { setValue("tol",_model.tol); }
		if(__x_canBeChanged__) { setValue("x",_model.x); }
		if(__y_canBeChanged__) { setValue("y",_model.y); }
		if(__fx_canBeChanged__) { setValue("fx",_model.fx); }
		if(__fy_canBeChanged__) { setValue("fy",_model.fy); }
		if(__showPoincare_canBeChanged__) { setValue("showPoincare",_model.showPoincare); }
		if(__showParameters_canBeChanged__) { setValue("showParameters",_model.showParameters); }
		if(__hideTrajectory_canBeChanged__) { setValue("hideTrajectory",_model.hideTrajectory); }
		if(__highSpeed_canBeChanged__) { setValue("highSpeed",_model.highSpeed); }
	}
	/**
	 * Stops propagateValues from overwriting one variable in the interface, so a value being
	 * edited is not replaced by the model's copy. An unknown name is ignored, and the block lasts
	 * until read of that name or reset.
	 */
	public void blockVariable(String _name) {
		if("L".equals(_name)) { __L_canBeChanged__ = false; }
		if("q".equals(_name)) { __q_canBeChanged__ = false; }
		if("omega0".equals(_name)) { __omega0_canBeChanged__ = false; }
		if("omegaD".equals(_name)) { __omegaD_canBeChanged__ = false; }
		if("a".equals(_name)) { __a_canBeChanged__ = false; }
		if("theta".equals(_name)) { __theta_canBeChanged__ = false; }
		if("omega".equals(_name)) { __omega_canBeChanged__ = false; }
		if("delta".equals(_name)) { __delta_canBeChanged__ = false; }
		if("t".equals(_name)) { __t_canBeChanged__ = false; }
		if("dt".equals(_name)) { __dt_canBeChanged__ = false; }
		if("tol".equals(_name)) { __tol_canBeChanged__ = false; }
		if("x".equals(_name)) { __x_canBeChanged__ = false; }
		if("y".equals(_name)) { __y_canBeChanged__ = false; }
		if("fx".equals(_name)) { __fx_canBeChanged__ = false; }
		if("fy".equals(_name)) { __fy_canBeChanged__ = false; }
		if("showPoincare".equals(_name)) { __showPoincare_canBeChanged__ = false; }
		if("showParameters".equals(_name)) { __showParameters_canBeChanged__ = false; }
		if("hideTrajectory".equals(_name)) { __hideTrajectory_canBeChanged__ = false; }
		if("highSpeed".equals(_name)) { __highSpeed_canBeChanged__ = false; }
	}
	
	/**
	 * Public element fields are assigned only in createControl and stay null before it runs; the
	 * model can reach them through its view reference.
	 */
	public Component pendulumFrame;
	public PlottingPanel2D pendulumPanel;
	public ElementSegment rod;
	public ElementShape mass;
	public ElementArrow forceArrow;
	public JPanel controlPanel;
	public JPanel buttonPanel;
	public JButton startStopButton;
	public JButton stepButton;
	public JButton resetTime;
	public JButton resetButton;
	public JButton paramButton;
	public JPanel inputPanel;
	public JPanel aPanel;
	public JLabel aLabel;
	public JTextField aField;
	public JPanel checkPanel;
	public JCheckBox highSpeedCheckBox;
	public JCheckBox phaseSpaceCheck;
	public Component phaseSpaceFrame;
	public PlottingPanel2D phaseSpacePanel;
	public DataRaster dataRaster;
	public ElementTrail poincareTrail;
	public JPanel plotControls;
	public JButton clearButton;
	public JCheckBox PoincareCheckBox;
	public JDialog paramDialog;
	public JPanel paramPanel;
	public JLabel thetaLabel;
	public JTextField thetaField;
	public JLabel omegaLabel;
	public JTextField omegaField;
	public JLabel omegaDLabel;
	public JTextField omegaDField;
	public JLabel qLabel;
	public JTextField qField;
	public JLabel timeLabel;
	public JTextField timeField;
	public JLabel dtLabel;
	public JTextField dtField;

	/**
	 * One flag per variable from the listener list, all starting true so that every value is sent
	 * on the first update.
	 */
	private boolean __L_canBeChanged__ = true, __q_canBeChanged__ = true, __omega0_canBeChanged__ = true, 
			__omegaD_canBeChanged__ = true, __a_canBeChanged__ = true, __theta_canBeChanged__ = true, 
			__omega_canBeChanged__ = true, __delta_canBeChanged__ = true, __t_canBeChanged__ = true, 
			__dt_canBeChanged__ = true, __tol_canBeChanged__ = true, __x_canBeChanged__ = true, 
			__y_canBeChanged__ = true, __fx_canBeChanged__ = true, __fy_canBeChanged__ = true, 
			__showPoincare_canBeChanged__ = true, __showParameters_canBeChanged__ = true, 
			__hideTrajectory_canBeChanged__ = true, __highSpeed_canBeChanged__ = true;

	/**
	 * Builds every element in parent-before-child order, since each "parent" property names an
	 * element added earlier; moving a child above its parent would leave it without a container.
	 * Every element also gets "_ejs_SecondAction_" set to updateAfterModelAction(), so each action
	 * is followed by that call.
	 */
	private void createControl() {
		// An extra frame created before all others, kept invisible at 100 by 100 with a green
		// background; its result is not stored in any field.
		addElement(new ControlFrame(),"_TOP_SECRET_")
				.setProperty("waitForReset","true")
				.setProperty("visible","false")
				.setProperty("background","green")
				.setProperty("size","100,100");
		
		// Main window: closing it calls the model's _onExit and, with "exit" true, ends the
		// program; "waitForReset" is set on this frame, the other frames and the dialog.
		pendulumFrame = (Component)  addElement(new ControlFrame(),"pendulumFrame")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("exit","true")
				.setProperty("onExit","_model._onExit()")
				.setProperty("waitForReset","true")
				.setProperty("title","Driven Pendulum")
				.setProperty("layout","border:0,0")
				.setProperty("visible","true")
				.setProperty("location","5,2")
				.setProperty("size","453,471")
				.getObject();
		
		// Axis limits are fixed (autoscaling off) and come from model methods inside percent
		// signs, so they are computed values, not constants; square keeps one unit equal in x and
		// y so the swing is not distorted.
		pendulumPanel = (PlottingPanel2D)  addElement(new ControlPlottingPanel(),"pendulumPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","pendulumFrame")
				.setProperty("autoscaleX","false")
				.setProperty("autoscaleY","false")
				.setProperty("minimumX","%_model._method_for_pendulumPanel_minimumX()%")
				.setProperty("maximumX","%_model._method_for_pendulumPanel_maximumX()%")
				.setProperty("minimumY","%_model._method_for_pendulumPanel_minimumY()%")
				.setProperty("maximumY","%_model._method_for_pendulumPanel_maximumY()%")
				.setProperty("square","true")
				.setProperty("axesType","Polar1")
				.setProperty("showCoordinates","true")
				.getObject();
		
		// Segment size is bound to the model's x and y, so the rod's extent follows the mass
		// position each update.
		rod = (ElementSegment)  addElement(new ControlSegment2D(),"rod")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","pendulumPanel")
				.setProperty("sizeX","x")
				.setProperty("sizeY","y")
				.setProperty("lineColor","BLUE")
				.setProperty("lineWidth","2")
				.getObject();
		
		// The 20 by 20 size is in pixels because of pixelSize, so the mass keeps its screen size
		// at any zoom; enabledPosition lets the user drag it, and the press and drag actions
		// report that to the model.
		mass = (ElementShape)  addElement(new ControlShape2D(),"mass")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","pendulumPanel")
				.setProperty("x","x")
				.setProperty("y","y")
				.setProperty("sizeX","20")
				.setProperty("sizeY","20")
				.setProperty("pixelSize","true")
				.setProperty("enabledPosition","true")
				.setProperty("pressAction","_model._method_for_mass_pressAction()")
				.setProperty("dragAction","_model._method_for_mass_dragAction()")
				.setProperty("fillColor","BLUE")
				.getObject();
		
		// Arrow starts at the mass position (x, y) and its size follows the model's fx and fy,
		// with 0.25 set for both scale properties.
		forceArrow = (ElementArrow)  addElement(new ControlArrow2D(),"forceArrow")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","pendulumPanel")
				.setProperty("x","x")
				.setProperty("y","y")
				.setProperty("sizeX","fx")
				.setProperty("sizeY","fy")
				.setProperty("scalex","0.25")
				.setProperty("scaley","0.25")
				.setProperty("lineColor","MAGENTA")
				.getObject();
		
		// Bottom strip of the main window holding the buttons on the west, the amplitude field in
		// the center and the check boxes on the east.
		controlPanel = (JPanel)  addElement(new ControlPanel(),"controlPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","south")
				.setProperty("parent","pendulumFrame")
				.setProperty("layout","border")
				.setProperty("borderType","LOWERED_ETCHED")
				.getObject();
		
		// Five buttons are added to this panel, from startStopButton through paramButton, in that
		// order.
		buttonPanel = (JPanel)  addElement(new ControlPanel(),"buttonPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","west")
				.setProperty("parent","controlPanel")
				.setProperty("layout","GRID:1,3,0,0")
				.setProperty("size","160,24")
				.getObject();
		
		// Which image and action apply follows "_isPaused", which propagateValues refreshes on
		// every pass, so the button tracks the simulation's run state.
		startStopButton = (JButton)  addElement(new ControlTwoStateButton(),"startStopButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","buttonPanel")
				.setProperty("variable","_isPaused")
				.setProperty("tooltip","Starts and stops the simulation.")
				.setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
				.setProperty("actionOn","_model._method_for_startStopButton_actionOn()")
				.setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif")
				.setProperty("actionOff","_model._method_for_startStopButton_actionOff()")
				.getObject();
		
		stepButton = (JButton)  addElement(new ControlButton(),"stepButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","buttonPanel")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif")
				.setProperty("action","_model._method_for_stepButton_action()")
				.setProperty("tooltip","Performs a single time step.")
				.getObject();
		
		resetTime = (JButton)  addElement(new ControlButton(),"resetTime")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","buttonPanel")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif")
				.setProperty("action","_model._method_for_resetTime_action()")
				.setProperty("tooltip","Resets the time.")
				.getObject();
		
		resetButton = (JButton)  addElement(new ControlButton(),"resetButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","buttonPanel")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif")
				.setProperty("action","_model._method_for_resetButton_action()")
				.getObject();
		
		// The image path is relative, unlike the other button images, which come from library
		// resource paths starting with "/".
		paramButton = (JButton)  addElement(new ControlButton(),"paramButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","buttonPanel")
				.setProperty("image","./PendulumPhaseSpace/properties.gif")
				.setProperty("action","_model._method_for_paramButton_action()")
				.setProperty("tooltip","View parameters.")
				.getObject();
		
		// Center of the control strip; the flow layout keeps the amplitude panel at its preferred
		// width.
		inputPanel = (JPanel)  addElement(new ControlPanel(),"inputPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","controlPanel")
				.setProperty("layout","FLOW:center,0,0")
				.getObject();
		
		aPanel = (JPanel)  addElement(new ControlPanel(),"aPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","inputPanel")
				.setProperty("layout","border")
				.getObject();
		
		aLabel = (JLabel)  addElement(new ControlLabel(),"aLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","west")
				.setProperty("parent","aPanel")
				.setProperty("text"," a = ")
				.getObject();
		
		// Edits go to the model through the listener for "a". The "0.00#" pattern shows two to
		// three decimals: 1.5 appears as "1.50" and 0.1234 as "0.123".
		aField = (JTextField)  addElement(new ControlParsedNumberField(),"aField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","aPanel")
				.setProperty("variable","a")
				.setProperty("format","0.00#")
				.setProperty("columns","3")
				.setProperty("size","0,24")
				.setProperty("tooltip","drive amplitdue")
				.getObject();
		
		// East part of the control strip with the two check boxes.
		checkPanel = (JPanel)  addElement(new ControlPanel(),"checkPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","east")
				.setProperty("parent","controlPanel")
				.setProperty("layout","border")
				.getObject();
		
		// Writes the model's highSpeed value and then calls the model's highSpeedCheckBox action.
		highSpeedCheckBox = (JCheckBox)  addElement(new ControlCheckBox(),"highSpeedCheckBox")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","east")
				.setProperty("parent","checkPanel")
				.setProperty("variable","highSpeed")
				.setProperty("text","High Speed")
				.setProperty("action","_model._method_for_highSpeedCheckBox_action()")
				.getObject();
		
		// Toggles showPoincare, the same value that controls phaseSpaceFrame's visibility, so
		// checking it also shows that window.
		phaseSpaceCheck = (JCheckBox)  addElement(new ControlCheckBox(),"phaseSpaceCheck")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","checkPanel")
				.setProperty("variable","showPoincare")
				.setProperty("text","Phase space")
				.setProperty("action","_model._method_for_phaseSpaceCheck_action()")
				.getObject();
		
		// Visibility is bound to showPoincare instead of being fixed, so the window opens and
		// closes with the check box.
		phaseSpaceFrame = (Component)  addElement(new ControlFrame(),"phaseSpaceFrame")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("waitForReset","true")
				.setProperty("title","Phase Space")
				.setProperty("layout","border")
				.setProperty("visible","showPoincare")
				.setProperty("location","5,529")
				.setProperty("size","454,394")
				.getObject();
		
		// Autoscaled on both axes with a 10 percent margin in y, so the range grows as new points
		// arrive.
		phaseSpacePanel = (PlottingPanel2D)  addElement(new ControlPlottingPanel(),"phaseSpacePanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","phaseSpaceFrame")
				.setProperty("autoscaleX","true")
				.setProperty("autoscaleY","true")
				.setProperty("yMarginPercentage","10")
				.setProperty("title","Theta vs. Omega")
				.setProperty("titleX","$\\theta")
				.setProperty("titleY","$\\omega$")
				.getObject();
		
		// Raster of (theta, omega) points: omega is mapped into the fixed range -5 to 5, while the
		// theta range and the raster's visibility come from model methods.
		dataRaster = (DataRaster)  addElement(new ControlDataRaster(),"dataRaster")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","phaseSpacePanel")
				.setProperty("x","theta")
				.setProperty("y","omega")
				.setProperty("minimumX","%_model._method_for_dataRaster_minimumX()%")
				.setProperty("maximumX","%_model._method_for_dataRaster_maximumX()%")
				.setProperty("minimumY","-5")
				.setProperty("maximumY","5")
				.setProperty("visible","%_model._method_for_dataRaster_visible()%")
				.getObject();
		
		// Keeps at most 2000 points, drawn as separate dots because connected is false; norepeat
		// skips a point equal to the last one, and the line width sets how large each dot appears.
		poincareTrail = (ElementTrail)  addElement(new ControlTrail2D(),"poincareTrail")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","phaseSpacePanel")
				.setProperty("maximumPoints","2000")
				.setProperty("norepeat","true")
				.setProperty("connected","false")
				.setProperty("lineColor","BLUE")
				.setProperty("lineWidth","4")
				.getObject();
		
		// Bottom strip of the phase-space window with the clear button and the Poincare check box.
		plotControls = (JPanel)  addElement(new ControlPanel(),"plotControls")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","south")
				.setProperty("parent","phaseSpaceFrame")
				.setProperty("layout","flow:center,0,0")
				.setProperty("borderType","LOWERED_ETCHED")
				.getObject();
		
		clearButton = (JButton)  addElement(new ControlButton(),"clearButton")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","plotControls")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif")
				.setProperty("action","_model._method_for_clearButton_action()")
				.setProperty("tooltip","Clear phase space data.")
				.getObject();
		
		// Only writes hideTrajectory; unlike the other check boxes it has no action, so any effect
		// comes from model code reading that value.
		PoincareCheckBox = (JCheckBox)  addElement(new ControlCheckBox(),"PoincareCheckBox")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","plotControls")
				.setProperty("variable","hideTrajectory")
				.setProperty("text","Poincare Only")
				.getObject();
		
		// Dialog visibility is bound to showParameters, so the model opens and closes it by
		// changing that value.
		paramDialog = (JDialog)  addElement(new ControlDialog(),"paramDialog")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("waitForReset","true")
				.setProperty("title","Pendulum Parameters")
				.setProperty("layout","flow:center,0,0")
				.setProperty("visible","showParameters")
				.setProperty("location","512,9")
				.setProperty("size","270,134")
				.getObject();
		
		// The 6 by 2 grid fits the six label and field pairs added below, filled row by row in the
		// order they are added.
		paramPanel = (JPanel)  addElement(new ControlPanel(),"paramPanel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("position","center")
				.setProperty("parent","paramDialog")
				.setProperty("layout","grid:6,2,0,0")
				.setProperty("borderType","LOWERED_ETCHED")
				.getObject();
		
		thetaLabel = (JLabel)  addElement(new ControlLabel(),"thetaLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("text","theta =")
				.setProperty("alignment","RIGHT")
				.getObject();
		
		// Each parameter field writes its variable and then calls its own model action, so the
		// model can react to the new value.
		thetaField = (JTextField)  addElement(new ControlParsedNumberField(),"thetaField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("variable","theta")
				.setProperty("action","_model._method_for_thetaField_action()")
				.getObject();
		
		omegaLabel = (JLabel)  addElement(new ControlLabel(),"omegaLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("text","omega =")
				.setProperty("alignment","RIGHT")
				.getObject();
		
		omegaField = (JTextField)  addElement(new ControlParsedNumberField(),"omegaField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("variable","omega")
				.setProperty("action","_model._method_for_omegaField_action()")
				.getObject();
		
		omegaDLabel = (JLabel)  addElement(new ControlLabel(),"omegaDLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("text","drive omega =")
				.setProperty("alignment","RIGHT")
				.getObject();
		
		omegaDField = (JTextField)  addElement(new ControlParsedNumberField(),"omegaDField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("variable","omegaD")
				.setProperty("action","_model._method_for_omegaDField_action()")
				.getObject();
		
		qLabel = (JLabel)  addElement(new ControlLabel(),"qLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("text"," q = ")
				.setProperty("alignment","RIGHT")
				.getObject();
		
		qField = (JTextField)  addElement(new ControlParsedNumberField(),"qField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("variable","q")
				.setProperty("action","_model._method_for_qField_action()")
				.setProperty("tooltip","quality factor")
				.getObject();
		
		timeLabel = (JLabel)  addElement(new ControlLabel(),"timeLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("text","time =")
				.setProperty("alignment","RIGHT")
				.getObject();
		
		// Read-only: the time is shown here but is changed only by the model or the reset-time
		// button.
		timeField = (JTextField)  addElement(new ControlParsedNumberField(),"timeField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("variable","t")
				.setProperty("editable","false")
				.getObject();
		
		dtLabel = (JLabel)  addElement(new ControlLabel(),"dtLabel")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("text","$\\Delta$t = ")
				.setProperty("alignment","RIGHT")
				.getObject();
		
		// Unlike the time field, the step size can be typed in and goes to the model through the
		// "dt" listener.
		dtField = (JTextField)  addElement(new ControlParsedNumberField(),"dtField")
				.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
				.setProperty("parent","paramPanel")
				.setProperty("variable","dt")
				.setProperty("editable","true")
				.getObject();
	}
	
	/**
	 * Reapplies only the constant properties set in createControl; values bound to model variables
	 * or model methods, parents, positions and sizes of frames are not set again. Lines that only
	 * call getElement without setting anything are lookups with nothing to restore.
	 */
	@Override
	public void reset() {
		getElement("pendulumFrame")
				.setProperty("title","Driven Pendulum")
				.setProperty("visible","true");
		getElement("pendulumPanel")
				.setProperty("autoscaleX","false")
				.setProperty("autoscaleY","false")
				.setProperty("square","true")
				.setProperty("axesType","Polar1")
				.setProperty("showCoordinates","true");
		getElement("rod")
				.setProperty("lineColor","BLUE")
				.setProperty("lineWidth","2");
		getElement("mass")
				.setProperty("sizeX","20")
				.setProperty("sizeY","20")
				.setProperty("pixelSize","true")
				.setProperty("enabledPosition","true")
				.setProperty("fillColor","BLUE");
		getElement("forceArrow")
				.setProperty("scalex","0.25")
				.setProperty("scaley","0.25")
				.setProperty("lineColor","MAGENTA");
		getElement("controlPanel")
				.setProperty("borderType","LOWERED_ETCHED");
		getElement("buttonPanel")
				.setProperty("size","160,24");
		getElement("startStopButton")
				.setProperty("tooltip","Starts and stops the simulation.")
				.setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
				.setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
		getElement("stepButton")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif")
				.setProperty("tooltip","Performs a single time step.");
		getElement("resetTime")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif")
				.setProperty("tooltip","Resets the time.");
		getElement("resetButton")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
		getElement("paramButton")
				.setProperty("image","./PendulumPhaseSpace/properties.gif")
				.setProperty("tooltip","View parameters.");
		getElement("inputPanel");
		getElement("aPanel");
		getElement("aLabel")
				.setProperty("text"," a = ");
		getElement("aField")
				.setProperty("format","0.00#")
				.setProperty("columns","3")
				.setProperty("size","0,24")
				.setProperty("tooltip","drive amplitdue");
		getElement("checkPanel");
		getElement("highSpeedCheckBox")
				.setProperty("text","High Speed");
		getElement("phaseSpaceCheck")
				.setProperty("text","Phase space");
		getElement("phaseSpaceFrame")
				.setProperty("title","Phase Space");
		getElement("phaseSpacePanel")
				.setProperty("autoscaleX","true")
				.setProperty("autoscaleY","true")
				.setProperty("yMarginPercentage","10")
				.setProperty("title","Theta vs. Omega")
				.setProperty("titleX","$\\theta")
				.setProperty("titleY","$\\omega$");
		getElement("dataRaster")
				.setProperty("minimumY","-5")
				.setProperty("maximumY","5");
		getElement("poincareTrail")
				.setProperty("maximumPoints","2000")
				.setProperty("norepeat","true")
				.setProperty("connected","false")
				.setProperty("lineColor","BLUE")
				.setProperty("lineWidth","4");
		getElement("plotControls")
				.setProperty("borderType","LOWERED_ETCHED");
		getElement("clearButton")
				.setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif")
				.setProperty("tooltip","Clear phase space data.");
		getElement("PoincareCheckBox")
				.setProperty("text","Poincare Only");
		getElement("paramDialog")
				.setProperty("title","Pendulum Parameters");
		getElement("paramPanel")
				.setProperty("borderType","LOWERED_ETCHED");
		getElement("thetaLabel")
				.setProperty("text","theta =")
				.setProperty("alignment","RIGHT");
		getElement("thetaField");
		getElement("omegaLabel")
				.setProperty("text","omega =")
				.setProperty("alignment","RIGHT");
		getElement("omegaField");
		getElement("omegaDLabel")
				.setProperty("text","drive omega =")
				.setProperty("alignment","RIGHT");
		getElement("omegaDField");
		getElement("qLabel")
				.setProperty("text"," q = ")
				.setProperty("alignment","RIGHT");
		getElement("qField")
				.setProperty("tooltip","quality factor");
		getElement("timeLabel")
				.setProperty("text","time =")
				.setProperty("alignment","RIGHT");
		getElement("timeField")
				.setProperty("editable","false");
		getElement("dtLabel")
				.setProperty("text","$\\Delta$t = ")
				.setProperty("alignment","RIGHT");
		getElement("dtField")
				.setProperty("editable","true");
		// All flags are reopened so the next propagateValues sends every model value, clearing any
		// blocks from before the reset.
		__L_canBeChanged__ = true;
		__q_canBeChanged__ = true;
		__omega0_canBeChanged__ = true;
		__omegaD_canBeChanged__ = true;
		__a_canBeChanged__ = true;
		__theta_canBeChanged__ = true;
		__omega_canBeChanged__ = true;
		__delta_canBeChanged__ = true;
		__t_canBeChanged__ = true;
		__dt_canBeChanged__ = true;
		__tol_canBeChanged__ = true;
		__x_canBeChanged__ = true;
		__y_canBeChanged__ = true;
		__fx_canBeChanged__ = true;
		__fy_canBeChanged__ = true;
		__showPoincare_canBeChanged__ = true;
		__showParameters_canBeChanged__ = true;
		__hideTrajectory_canBeChanged__ = true;
		__highSpeed_canBeChanged__ = true;
		// The base reset runs last, after the element properties and flags are already restored.
		super.reset();
	}
}
