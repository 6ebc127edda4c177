/*
 * Simulates a damped, periodically driven pendulum and plots its phase space (angle against
 * angular velocity) with a Poincare section. The model's public fields are the shared state that
 * both the solver and the view read and write. Each step copies theta, omega, the drive phase
 * delta and time t into a four-slot array, advances it with an adaptive event-aware solver, and
 * copies the results back. Three state events keep theta inside [-pi, pi] and record one Poincare
 * point per drive period. After each step, _constraints1 recomputes the bob position and force
 * values from the new state. Static members register the help page and the resource list, and the
 * _method_for_* callbacks connect view controls to model actions.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.EJSODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.tools.ResourceLoader;

public class DrivenPendulumPhaseSpace extends Model {
  public DrivenPendulumPhaseSpaceSimulation _simulation = null;
  public DrivenPendulumPhaseSpaceView _view = null;
  public DrivenPendulumPhaseSpace _model = this;
  /**
   * Help pages keyed by class id; each set holds one entry per language added through
   * _addHtmlPageInfo.
   */
  private static Map<String,Set<HtmlPageInfo>> __htmlPagesMap;

  static {
    __translatorUtil= new TranslatorUtil();
    __htmlPagesMap= new HashMap<String,Set<HtmlPageInfo>>();
  }

  public static void _addHtmlPageInfo(String classId, String languageCode, String displayName, String resourceId) {
    // The set for a class id is created on first use, so repeated calls add to the same set.
    Set<HtmlPageInfo> list = __htmlPagesMap.get(classId);
    if (list==null) {
      list = new HashSet<HtmlPageInfo>();
      __htmlPagesMap.put(classId, list);
    }
    LocaleItem item = LocaleItem.getLocaleItem(languageCode);
    // A language code for which getLocaleItem yields null is silently skipped, so no entry is
    // stored for it.
    if (item!=null) list.add(new HtmlPageInfo(item, displayName, resourceId));
  }

  /**
   * Returns the entry whose locale equals item, or else a default-locale entry seen during the
   * scan, or null when the class id has no set or the set has neither.
   */
  public static HtmlPageInfo _getHtmlPageClassInfo(String classId, LocaleItem item) {
    Set<HtmlPageInfo> list = __htmlPagesMap.get(classId);
    if (list==null) return null;
    HtmlPageInfo resource = null;
    HtmlPageInfo defResource = null;
    for (HtmlPageInfo pair : list) {
      if (pair.getLocaleItem().isDefaultItem()) defResource = pair;
      if (pair.getLocaleItem().equals(item)) {
        resource = pair;
        break;
      }
    }
    if (resource==null) resource = defResource;
    return resource;
  }

  public HtmlPageInfo _getHtmlPageInfo(String classId, LocaleItem item) { return DrivenPendulumPhaseSpace._getHtmlPageClassInfo(classId,item); }

  public static String _getEjsModel() { return "/CyraRio/ch06/DrivenPendulumPhaseSpace.xml";}

  public static String _getModelDirectory() { return "PhysicsModeling/ch06/"; }

  public static Dimension _getEjsAppletDimension() { return new Dimension(453, 494); }

  public static Set<String> _getEjsResources() {
    Set<String> resources = new HashSet<String>();
    resources.add("/CyraRio/ch06/DrivenPendulumPhaseSpace/DrivenPendulumPhaseSpace.html");
    resources.add("/CyraRio/ch06/DrivenPendulumPhaseSpace/driven_pendulum_eqn.gif");
    resources.add("/CyraRio/ch06/DrivenPendulumPhaseSpace/PendulumPhaseSpace.gif");
    resources.add("/CyraRio/ch06/PendulumPhaseSpace/properties.gif");
    resources.add("/CyraRio/ejsPage.css");
    return resources;
  }

  /**
   * "-_lookAndFeel" takes the following argument as its name, and the decorate flag is applied
   * only when a look and feel is given. This method always returns true.
   */
  public static boolean _common_initialization(String[] args) {
    String lookAndFeelName = null;
    boolean decorateFrames = true; // by default do decorate frames
    if (args!=null) {
      for (int i=0; i<args.length;i++) {
        // The argument after -_lookAndFeel is consumed here by advancing i, so it is not tested
        // again as a flag.
        if (args[i].equals("-_lookAndFeel")) lookAndFeelName = args[++i];
        else if (args[i].equals("-_decorateWindows")) decorateFrames = true;
        else if (args[i].equals("-_doNotDecorateWindows")) decorateFrames = false;
      }
    }
    if (lookAndFeelName!=null) OSPRuntime.setLookAndFeel(decorateFrames, lookAndFeelName); // Laf+decorated_frames
    ResourceLoader.addSearchPath("PhysicsModeling/ch06/"); // Looks for resources here

    boolean isApplication = false;
    {
      try {
        // Whether this runs as an application depends only on the osp_ejs system property; if
        // reading it throws, the code falls back to the non-application case.
        isApplication = System.getProperty("osp_ejs")!=null;
        if (isApplication) Simulation.setPathToLibrary("C:/Users/user/ejs/EJS_4.3.6/bin/config/");
      } catch (Exception ex) { isApplication = false; }
    }
    try {
      // A missing or non-numeric screen property makes parseInt throw, and the exception is
      // ignored, so the default screen is left unchanged.
      EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    } catch (Exception ex) { }

    if (!isApplication) Simulation.setPathToLibrary("C:/Users/user/ejs/EJS_4.3.6/bin/config/");
    _addHtmlPageInfo("Driven Pendulum","_default_","Driven Pendulum","/CyraRio/ch06/DrivenPendulumPhaseSpace/DrivenPendulumPhaseSpace.html");
    return true;
  }

  public static void main(String[] args) {
    if (!_common_initialization(args)) {
      if (OSPRuntime.isLauncherMode()) return;
      else System.exit(-1);
    }
    // _common_initialization returns true in every shown path, so the exit branch above is not
    // reached from main.
    new DrivenPendulumPhaseSpace(args);
  }

  public static JComponent getModelPane(String[] args, JFrame frame) {
    if (!_common_initialization(args)) return null;
    // Builds a model inside the caller's frame and returns only its pendulumFrame component, so
    // the pendulum display can be embedded elsewhere.
    DrivenPendulumPhaseSpace model = new DrivenPendulumPhaseSpace("pendulumFrame",frame,null,null,args,true);
    return (JComponent) model._getView().getComponent("pendulumFrame");
  }

  public DrivenPendulumPhaseSpace() { this(null,null,null,null,null,false); }

  public DrivenPendulumPhaseSpace(String[] args) { this(null,null,null,null,args,true); }

  public DrivenPendulumPhaseSpace(String _windowName, Frame _windowParent, URL _codebase,
        LauncherApplet _applet, String[] _arguments, boolean _addSimFrame) {
    __theArguments = _arguments;
    __theApplet = _applet;
    NumberFormat _format = NumberFormat.getInstance();
    if (_format instanceof DecimalFormat) ((DecimalFormat) _format).getDecimalFormatSymbols().setDecimalSeparator('.');
    // The simulation is created before the view is read from it, and command-line arguments are
    // applied only after both exist.
    _simulation = new DrivenPendulumPhaseSpaceSimulation(this, _windowName, _windowParent, _codebase, _addSimFrame);
    _view = (DrivenPendulumPhaseSpaceView) _simulation.getView();
    _simulation.processArguments(_arguments);
  }

  public String _getClassEjsModel() { return DrivenPendulumPhaseSpace._getEjsModel(); }

  public Set<String> _getClassEjsResources() { return DrivenPendulumPhaseSpace._getEjsResources(); }

  public String _getClassModelDirectory() { return DrivenPendulumPhaseSpace._getModelDirectory(); }

  public View _getView() { return _view; }

  public Simulation _getSimulation() { return _simulation; }

  public int _getPreferredStepsPerDisplay() { return 20; }

  /**
   * Restores every model variable to its default and creates a new ODE object, which registers
   * itself again under "Pendulum ODE" and replaces the previous table entry.
   */
  public void _resetModel() {
    // optional variables
    _isEnabled_evolution1 = true;
    _isEnabled_evolution1_Event1 = true;
    _isEnabled_evolution1_Event2 = true;
    _isEnabled_evolution1_Event3 = true;
    _isEnabled_constraints1 = true;
    // model variables
    L = 1;
    q = 2;
    omega0 = 1;
    omegaD = 2.0/3;
    a = 1.07;
    theta = 0;
    omega = 0;
    delta = 0;
    t = 0;
    dt = 0.01;
    tol = 1e-7;
    // With theta 0 and L 1 the bob starts straight down: x = 0 and y = -1.
    x = L*Math.sin(theta);
    y = -L*Math.cos(theta);
    fx = a*Math.cos(theta) * a*Math.cos(delta);
    fy = a*Math.sin(theta) * a*Math.cos(delta);
    _ODEi_evolution1 = new _ODE_evolution1();
  }

  public void _initializeSolvers() {
    // Every registered ODE is reinitialized; in this model the table holds only "Pendulum ODE".
    for (EJSODE _ODErunner : _privateOdesList.values()) _ODErunner.initializeSolver();
  }

  public void _initializeModel() {
    __shouldBreak = false;
    _initializeSolvers();
  }

  public void _automaticResetSolvers() {
    // Only flags the solver; the reinitialization itself happens at the start of the next step.
    _ODEi_evolution1.automaticResetSolver();
  }

  public void _resetSolvers() {
    // Requests a user reinitialization, which the next step performs in preference to an automatic
    // one.
    _ODEi_evolution1.resetSolver();
  }

  public void _stepModel() {
    __shouldBreak = false;
    if (_isEnabled_evolution1) {
      _ODEi_evolution1.step();
    }
  }

  public void _updateModel() {
    __shouldBreak = false;
    if (_isEnabled_constraints1) {
      _constraints1();
    }
    // __shouldBreak is cleared at the start of this method, so the return only matters if
    // _constraints1 sets it.
    if (__shouldBreak) return;
  }

  public void _freeMemory() {
    _ODEi_evolution1 = null;
    // Afterwards _ODEi_evolution1 is null, so stepping needs a new ODE object, as _resetModel
    // creates.
    System.gc();
  }

  // ODE Solvers
  protected Hashtable<String,EJSODE> _privateOdesList = new Hashtable<String,EJSODE>();

  public EJSODE _getODE(String odeName) {
    // Hashtable rejects a null key with an exception, which is caught, so a null name yields null
    // the same way an unknown name does.
    try { return _privateOdesList.get(odeName); } catch(Exception e) { return null; }
  }

  public ODEInterpolatorEventSolver _getEventSolver(String odeName) {
    // An unknown name gives a null entry, and calling getEventSolver on it throws; the catch turns
    // that into a null result.
    try { return _privateOdesList.get(odeName).getEventSolver(); } catch(Exception e) { return null; }
  }

  public void _setSolverClass(String solverName, Class<?> solverClass) {
    try { _privateOdesList.get(solverName).setSolverClass(solverClass); } catch(Exception e) {
      System.err.println("There is no ODE with this name "+solverName);
    }
  }

  public String _setSolverClass(String solverName, String solverClassName) {
    // A null class name is rejected before the ODE lookup, so the only other failure reported is
    // an unknown ODE name.
    if (solverClassName==null) {
      System.err.println("Null solver class name!");
      return null;
    }
    try { return _privateOdesList.get(solverName).setSolverClass(solverClassName); } catch(Exception e) {
      System.err.println("There is no ODE with this name "+solverName);
      return null;
    }
  }

  /**
   * Default values, kept equal to those in _resetModel; delta is the phase of the driving force
   * and t the simulation time.
   */
  public double L = 1;
  public double q = 2;
  public double omega0 = 1;
  public double omegaD = 2.0/3;
  public double a = 1.07;
  public double theta = 0;
  public double omega = 0;
  public double delta = 0;
  public double t = 0;
  public double dt = 0.01;
  public double tol = 1e-7;
  public double x = L*Math.sin(theta);
  public double y = -L*Math.cos(theta);
  public double fx = a*Math.cos(theta) * a*Math.cos(delta);
  public double fy = a*Math.sin(theta) * a*Math.cos(delta);
  /**
   * Display flags for the view; in the shown code only showParameters is set and only
   * hideTrajectory is read.
   */
  public boolean showPoincare;
  public boolean showParameters;
  public boolean hideTrajectory;
  /**
   * Per-page enable flags, toggled by _setPageEnabled; the event flags take effect only when
   * initializeSolver rebuilds the event list.
   */
  private boolean _isEnabled_evolution1 = true, _isEnabled_evolution1_Event1 = true, _isEnabled_evolution1_Event2 = true, _isEnabled_evolution1_Event3 = true, _isEnabled_constraints1 = true;

  // **************  ODE "evolution1" ********************

  private _ODE_evolution1 _ODEi_evolution1;

  /**
   * Links the model fields to the numerical solver: state is pushed into __state before each step
   * and pulled back after it, and the three inner event classes act on that same array.
   */
  private class _ODE_evolution1 implements EJSODE {
    private ODESolverInterpolator __solver = null;
    private ODEInterpolatorEventSolver __eventSolver = null;
    private Class<?> __solverClass = null;
    private double[] __state = null;
    private boolean __ignoreErrors = false;
    private boolean __mustInitialize = true;
    private boolean __isEnabled = true;
    private boolean __mustUserReinitialize = false;
    private boolean __mustReinitialize = true;

    _ODE_evolution1() {
      // CashKarp45 is the default integrator until setSolverClass replaces it.
      __solverClass = org.opensourcephysics.numerics.rk.CashKarp45.class;
      __instantiateSolver();
      _privateOdesList.put("Pendulum ODE",_ODE_evolution1.this);
    }

    public ODEInterpolatorEventSolver getEventSolver(){ return __eventSolver; }

    public void setSolverClass(Class<?> solver) {
      __solverClass = solver; __instantiateSolver();
    }

    /**
     * Matches lowercase substrings in a fixed order, so the first matching branch wins:
     * "Runge-Kutta" gives rk.RK4, "Euler-Richardson" gives rk.EulerRichardson, and "Dopri853"
     * contains both "dopri" and "8" and gives rk.Dopri853.
     */
    public String setSolverClass(String solver) {
      String auxName = "org.opensourcephysics.numerics.";
      String solverName = solver.trim().toLowerCase();
      if (solverName.indexOf("euler")>=0) {
        if (solverName.indexOf("rich")>=0) auxName = auxName+"rk.EulerRichardson";
        else auxName = auxName+"rk.Euler";
      } else if (solverName.indexOf("verlet")>=0) {
        auxName = auxName+"symplectic.VelocityVerlet";
      } else if (solverName.indexOf("runge")>=0) {
        auxName = auxName+"rk.RK4";
      } else if (solverName.indexOf("rk4")>=0) {
        auxName = auxName+"rk.RK4";
      } else if (solverName.indexOf("boga")>=0) {
        auxName = auxName+"rk.BogackiShampine23";
      } else if (solverName.indexOf("cash")>=0) {
        auxName = auxName+"rk.CashKarp45";
      } else if (solverName.indexOf("fehl")>=0) {
        if (solverName.indexOf("7")>=0) auxName = auxName+"rk.Fehlberg78";
        else auxName = auxName+"rk.Fehlberg8";
      } else if ( (solverName.indexOf("dorm")>=0) || (solverName.indexOf("dopri")>=0) ) {
        if (solverName.indexOf("8")>=0) auxName = auxName+"rk.Dopri853";
        else auxName = auxName+"rk.Dopri5";
      } else if (solverName.indexOf("radau")>=0) {
        auxName = auxName+"rk.Radau5";
      } else if (solverName.indexOf("qss")>=0) {
        auxName = auxName+"qss.Qss3";
      } else {
        System.err.println("There is no solver with this name "+solverName);
        return null;
      }
      // The full class name is returned even when loading it throws; that error is only printed.
      try { setSolverClass(Class.forName(auxName)); } catch (Exception ex) { ex.printStackTrace(); }
      return auxName;
    }

    private void __instantiateSolver() {
      // Create states
      __state = new double[4];
      // The new array is all zeros, so pushing the fields into it flags reinitialization whenever
      // any state value is nonzero.
      __pushState();
      // Instantiate solver class
      try {
        Class<?>[] parTypes={org.opensourcephysics.numerics.ODE.class};
        Object[] pars={ _ODE_evolution1.this };
        // The solver is built reflectively through its constructor that takes an ODE, with this
        // object passed as the equations to integrate.
        __solver=(ODESolverInterpolator) __solverClass.getDeclaredConstructor(parTypes).newInstance(pars);
      } catch (Exception ex) { ex.printStackTrace(); }
      // Set event solver
      __eventSolver = new ODEInterpolatorEventSolver(__solver);
      // The next step calls initializeSolver before it integrates anything.
      __mustInitialize = true; // Solver instantiated, needs to be initialized
    }

    public void setEnabled(boolean enabled) { __isEnabled = enabled; }

    public double getIndependentVariableValue() { return __eventSolver.getIndependentVariableValue(); }
    public double getInternalStepSize() { return __eventSolver.getSolver().getInternalStepSize(); }
    public boolean isAccelerationIndependentOfVelocity() { return false; }
    public void initializeSolver() {
      __pushState();
      // All events are removed and the enabled ones added again, which is why toggling an event
      // page calls this method.
      __eventSolver.removeAllEvents();
      __eventSolver.initialize(dt);
      __eventSolver.setBestInterpolation(false);
      __eventSolver.setMaximumInternalSteps(10000);
      // Set the events
      if (_isEnabled_evolution1_Event1) __eventSolver.addEvent(new _ODE_evolution1_Event1());
      if (_isEnabled_evolution1_Event2) __eventSolver.addEvent(new _ODE_evolution1_Event2());
      if (_isEnabled_evolution1_Event3) __eventSolver.addEvent(new _ODE_evolution1_Event3());
      __eventSolver.setEstimateFirstStep(false);
      __eventSolver.setEnableExceptions(false);
      // The same tol value is passed for both tolerances, and the step routine passes it again on
      // every step.
      __eventSolver.setTolerances(tol, tol);
      __mustReinitialize = true;
      __mustInitialize = false;  // Solver initialized
    }

    private void __pushState() {
      // The loop runs once with offset 0; the slot order theta, omega, delta, t must match getRate
      // and every event.
      for (int i=0, i0=0; i<1; i++) {
        int j = 0;
        // Any field that differs from its slot, such as theta after the user drags the bob, marks
        // the solver for reinitialization from the new state.
        if (__state[i0+j]!=theta) __mustReinitialize = true;
        __state[i0+(j++)] = theta;
        if (__state[i0+j]!=omega) __mustReinitialize = true;
        __state[i0+(j++)] = omega;
        if (__state[i0+j]!=delta) __mustReinitialize = true;
        __state[i0+(j++)] = delta;
        if (__state[i0+j]!=t) __mustReinitialize = true;
        __state[i0+(j++)] = t;
        i0 += 4;
      }
    }

    public void resetSolver() { __mustUserReinitialize = true; }
    public void automaticResetSolver() { __mustReinitialize = true; }
    private void __errorAction() {
      if (__ignoreErrors) return;
      System.err.println(__eventSolver.getErrorMessage());
      // Yes suppresses later error dialogs, Cancel pauses the simulation, and No simply continues.
      int option = JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()), Simulation.getEjsString("ODEError.Continue"), Simulation.getEjsString("Error"), JOptionPane.YES_NO_CANCEL_OPTION);
      if (option==JOptionPane.YES_OPTION) __ignoreErrors = true;
      else if (option==JOptionPane.CANCEL_OPTION) _pause();
      // In every case that shows the dialog, the solver restarts from the current state on the
      // next step.
      __mustReinitialize = true;
    }

    public double step() { return __privateStep(false); }
    public double solverStep() { return __privateStep(true); }
    private double __privateStep(boolean solverStep) {
      // When disabled or when dt is zero, nothing is integrated and the fields are left untouched.
      if (!__isEnabled) return 0;
      if (dt==0) return 0;
      if (__mustInitialize) initializeSolver();
      // Set step size and data
      __eventSolver.setStepSize(dt);
      __eventSolver.setInternalStepSize(dt);
      __eventSolver.setMaximumInternalSteps(10000);
      __eventSolver.setTolerances(tol, tol);
      __pushState();  // Push the current state on the solver
      // Reinitialize solver if needed
      if (__mustUserReinitialize) {
        __eventSolver.userReinitialize();
        __mustUserReinitialize = false;
        __mustReinitialize = false;
        if (__eventSolver.getErrorCode()!=0) __errorAction();
      } else if (__mustReinitialize) {
        __eventSolver.reinitialize();
        __mustReinitialize = false;
        if (__eventSolver.getErrorCode()!=0) __errorAction();
      }
      // Do the single step
      double stepCount = 0;
      // solverStep asks for the solver's largest step, while step advances by dt.
      if (solverStep) stepCount = __eventSolver.maxStep();
      else stepCount = __eventSolver.step();
      // Pull state from the solver
      for (int i=0, i0=0; i<1; i++) {
        int j = 0;
        // Copies the integrated state back into the fields that the view and _constraints1 read.
        theta = __state[i0+(j++)];
        omega = __state[i0+(j++)];
        delta = __state[i0+(j++)];
        t = __state[i0+(j++)];
        i0 += 4;
      }
      if (__eventSolver.getErrorCode()!=0) __errorAction();
      return stepCount;
    }

    public double[] getState() { return __state; }

    /**
     * Rates for (theta, omega, delta, t). At the initial state (0, 0, 0, 0) with a = 1.07, q = 2
     * and omegaD = 2/3, the rates are (0, 1.07, 2/3, 1).
     */
    public void getRate(double[] _state_, double[] _rate_) {
      _rate_[_rate_.length-1] = 0;
      for (int i=0, i0=0; i<1; i++) {
        int j = 0;
        double theta = _state_[i0+(j++)];
        double omega = _state_[i0+(j++)];
        double delta = _state_[i0+(j++)];

        j = 0;
        _rate_[i0 + (j++)] = omega;
        // Gravity term, driving torque a*cos(delta), and damping that is inversely proportional to
        // q.
        _rate_[i0 + (j++)] =  -Math.sin(theta) + a * Math.cos(delta) - omega/q;
        _rate_[i0 + (j++)] = omegaD;
        // The time slot has rate 1, so t advances with the independent variable and overwrites the
        // zero written to this same slot above.
        _rate_[i0 + (j++)] = 1;

        i0 += 4;
      }
    }

    private class _ODE_evolution1_Event1 implements org.opensourcephysics.numerics.GeneralStateEvent {
      public int getTypeOfEvent() { return 0; }
      public int getRootFindingMethod() { return 0; }
      public int getMaxIterations() { return 100; }
      public String toString() { return "Plus Pi"; }
      public double getTolerance() { return 1e-3; }
      public double evaluate(double[] state) {
        int j = 0;
        double theta = state[j++];
        double omega = state[j++];
        // Crosses zero only while theta is increasing and reaches pi; when omega <= 0 the constant
        // 1 can never produce a root.
        return (omega>0) ? Math.PI-theta : 1;
      }
      public boolean action() {
        for (int i=0, i0=0; i<1; i++) {
          int j = 0;
          // Pulls the solver array into the fields so the user action works on field values; the
          // loop after it pushes them back.
          theta = __state[i0+(j++)];
          omega = __state[i0+(j++)];
          delta = __state[i0+(j++)];
          t = __state[i0+(j++)];
          i0 += 4;
        }
        boolean _return_value = userDefinedAction();
        // Push state back
        for (int i=0, i0=0; i<1; i++) {
          int j = 0;
          __state[i0+(j++)] = theta;
          __state[i0+(j++)] = omega;
          __state[i0+(j++)] = delta;
          __state[i0+(j++)] = t;
          i0 += 4;
        }
        return _return_value;
      }

      // Wraps the angle back below pi
      private boolean userDefinedAction() {
        theta-=2*Math.PI;
        return true;
      }
    }

    private class _ODE_evolution1_Event2 implements org.opensourcephysics.numerics.GeneralStateEvent {
      public int getTypeOfEvent() { return 0; }
      public int getRootFindingMethod() { return 0; }
      public int getMaxIterations() { return 100; }
      public String toString() { return "Minus PI"; }
      public double getTolerance() { return 1e-3; }
      public double evaluate(double[] state) {
        int j = 0;
        double theta = state[j++];
        double omega = state[j++];
        // Mirror of the first event: crosses zero only when theta is decreasing and reaches -pi.
        return (omega<0) ? theta+Math.PI : 1;
      }
      public boolean action() {
        for (int i=0, i0=0; i<1; i++) {
          int j = 0;
          theta = __state[i0+(j++)];
          omega = __state[i0+(j++)];
          delta = __state[i0+(j++)];
          t = __state[i0+(j++)];
          i0 += 4;
        }
        boolean _return_value = userDefinedAction();
        // Push state back
        for (int i=0, i0=0; i<1; i++) {
          int j = 0;
          __state[i0+(j++)] = theta;
          __state[i0+(j++)] = omega;
          __state[i0+(j++)] = delta;
          __state[i0+(j++)] = t;
          i0 += 4;
        }
        return _return_value;
      }

      // Wraps the angle back above -pi
      private boolean userDefinedAction() {
        theta+=2*Math.PI;
        return true;
      }
    }

    private class _ODE_evolution1_Event3 implements org.opensourcephysics.numerics.GeneralStateEvent {
      public int getTypeOfEvent() { return 0; }
      public int getRootFindingMethod() { return 1; }
      public int getMaxIterations() { return 100; }
      public String toString() { return "Poincare"; }
      public double getTolerance() { return tol; }
      public double evaluate(double[] state) {
        // Becomes zero when the drive phase completes a full cycle; with omegaD = 2/3 starting
        // from delta 0, that is at t = 3*pi, about 9.42.
        double delta = state[2]; // slots are theta, omega, delta, t
        return 2*Math.PI-delta;
      }
      public boolean action() {
        for (int i=0, i0=0; i<1; i++) {
          int j = 0;
          theta = __state[i0+(j++)];
          omega = __state[i0+(j++)];
          delta = __state[i0+(j++)];
          t = __state[i0+(j++)];
          i0 += 4;
        }
        boolean _return_value = userDefinedAction();
        // Push state back
        for (int i=0, i0=0; i<1; i++) {
          int j = 0;
          __state[i0+(j++)] = theta;
          __state[i0+(j++)] = omega;
          __state[i0+(j++)] = delta;
          __state[i0+(j++)] = t;
          i0 += 4;
        }
        return _return_value;
      }

      // Restarts the drive phase and records a Poincare point
      private boolean userDefinedAction() {
        delta=0;
        // Each drive period adds one (theta, omega) point, taken at the same drive phase every
        // time.
        _view.poincareTrail.addPoint(theta, omega);
        return false;
      }
    }
  }

  // **************  Methods

  public void _constraints1() {
    // Bob position with the pivot at the origin and y negative below it; for theta = pi/2 and L =
    // 1, x = 1 and y is about 0.
    x = L*Math.sin(theta);
    y = -L*Math.cos(theta);
    fx = a*Math.cos(theta) * a*Math.cos(delta);
    fy = a*Math.sin(theta) * a*Math.cos(delta);
  }


  public void newPosition() {
    // Recovers the angle from the dragged bob position, measured from straight down; dragging to
    // (0.5, -0.5) gives theta = pi/4.
    theta = Math.atan2(x, -y);
    // Moves the bob back onto the circle of radius L; for pi/4 and L = 1 that is about (0.707,
    // -0.707).
    x = L*Math.sin(theta);
    y = -L*Math.cos(theta);
    // Starts the swing from rest at time zero; the changed fields make the next step reinitialize
    // the solver.
    omega = 0;
    t = 0;
    // Old Poincare points belong to the previous starting state, so they are removed.
    _view.poincareTrail.clear();
  }

  /**
   * Checkbox flag read by setHighSpeed.
   */
  public boolean highSpeed;

  public void setHighSpeed() {
    // Switches between 200 steps per display and the preferred 20.
    if (highSpeed) _setStepsPerDisplay(200);
    else _setStepsPerDisplay(_getPreferredStepsPerDisplay());
  }

  // User defined
  public void clearPhaseSpace() {
    // Removes both the trajectory points and the Poincare points.
    _view.dataRaster.clear();
    _view.poincareTrail.clear();
  }

  // User defined bottom code

  public double _method_for_pendulumPanel_minimumX() {
    // Window extends to 1.2 times the length, so with L = 1 the bob stays inside [-1.2, 1.2] on
    // both axes.
    return -L*1.2;
  }

  public double _method_for_pendulumPanel_maximumX() {
    return L*1.2;
  }

  public double _method_for_pendulumPanel_minimumY() {
    return -L*1.2;
  }

  public double _method_for_pendulumPanel_maximumY() {
    return L*1.2;
  }

  public void _method_for_mass_pressAction() {
      // Pausing when the bob is pressed stops the solver from moving it during the drag.
      _pause();
  }

  public void _method_for_mass_dragAction() {
      newPosition();
  }

  public void _method_for_startStopButton_actionOn() {
      _play();
  }

  public void _method_for_startStopButton_actionOff() {
      _pause();
  }

  public void _method_for_stepButton_action() {
      _step();
  }

  public void _method_for_resetTime_action() {
      // Restarts the pendulum at rest in the downward position at time zero before reinitializing.
      t = 0;
      theta = 0;
      omega = 0;
      _initialize();
  }

  public void _method_for_resetButton_action() {
      _reset();
  }

  public void _method_for_paramButton_action() {
      showParameters = true;
  }

  public void _method_for_highSpeedCheckBox_action() {
      setHighSpeed();
  }

  public void _method_for_phaseSpaceCheck_action() {
      setHighSpeed();
  }

  public double _method_for_dataRaster_minimumX() {
    // The horizontal range matches the [-pi, pi] interval that the wrapping events keep theta in.
    return -Math.PI;
  }

  public double _method_for_dataRaster_maximumX() {
    return Math.PI;
  }

  public boolean _method_for_dataRaster_visible() {
    // The trajectory plot is shown unless hideTrajectory is set.
    return !hideTrajectory;
  }

  public void _method_for_clearButton_action() {
      clearPhaseSpace();
  }

  public void _method_for_thetaField_action() {
      // Changing a starting value or a parameter clears the phase-space plots, so old and new
      // orbits are not mixed.
      clearPhaseSpace();
  }

  public void _method_for_omegaField_action() {
      clearPhaseSpace();
  }

  public void _method_for_omegaDField_action() {
      clearPhaseSpace();
  }

  public void _method_for_qField_action() {
      clearPhaseSpace();
  }


  // **************  Set page enabled
  public void _setPageEnabled(String pageName, boolean enable) {
    boolean found = false;
    // Disabling the ODE skips integration in _stepModel, and the automatic reset makes the solver
    // restart from the current state when it runs again.
    if ("Pendulum ODE".equals(pageName)) {
      found = true;
      _isEnabled_evolution1 = enable;
      _automaticResetSolvers();
    }
    if ("Plus Pi".equals(pageName)) {
      found = true;
      _isEnabled_evolution1_Event1 = enable;
      // The event list is rebuilt immediately, so the new flag takes effect on the next step.
      _ODEi_evolution1.initializeSolver();
    }
    if ("Minus PI".equals(pageName)) {
      found = true;
      _isEnabled_evolution1_Event2 = enable;
      _ODEi_evolution1.initializeSolver();
    }
    if ("Poincare".equals(pageName)) {
      found = true;
      _isEnabled_evolution1_Event3 = enable;
      _ODEi_evolution1.initializeSolver();
    }
    if ("Compute derived variables".equals(pageName)) {
      found = true;
      // Disabling this page stops _updateModel from recomputing x, y, fx and fy.
      _isEnabled_constraints1 = enable;
    }
    // Names are matched exactly and independently of each other, so an unrecognised name changes
    // nothing and only prints a warning.
    if (!found) System.out.println("_setPageEnabled() warning. Page not found: "+pageName);
  }
}
