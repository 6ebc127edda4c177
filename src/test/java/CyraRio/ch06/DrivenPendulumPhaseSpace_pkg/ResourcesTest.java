/*
 * Checks the model's packaged resources and texts: every listed resource resolves on the
 * classpath, and the description page opens from the right-click menu. It also checks the HTML
 * page registry's choice of locale, the localized labels with Greek letters, and the start options
 * that choose a look and feel and window decoration. Models built here come from SolverTest.start
 * and exit on the event thread at the end.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import static CyraRio.ch06.DrivenPendulumPhaseSpace_pkg.ViewTest.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import org.colos.ejs.library.utils.LocaleItem;
import org.junit.jupiter.api.Test;

class ResourcesTest {
  @Test
  void everyModelResourceShips() {
    // Each name is a classpath path, and a null lookup fails the test with that name as the
    // message.
    for (String name : DrivenPendulumPhaseSpace._getEjsResources()) assertNotNull(getClass().getResource(name), name);
  }

  @Test
  void descriptionOpensFromTheRightClickMenu() throws Exception {
    DrivenPendulumPhaseSpace model = SolverTest.start();
    JFrame main = (JFrame) model._view.pendulumFrame;
    // The first item of the main window's right-click menu opens the description.
    JMenuItem item = (JMenuItem) ((javax.swing.JComponent) main.getContentPane()).getComponentPopupMenu().getComponent(0);
    assertEquals("Description", item.getText());
    // The plot panel inherits the menu, so a right-click on the drawing shows it too.
    assertTrue(model._view.pendulumPanel.getInheritsPopupMenu());
    ui(item::doClick);
    // The description window is found among the showing frames by its width of 647 pixels.
    Frame page = Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && f.getWidth()==647).findFirst().get();
    assertEquals(321, page.getHeight());
    JEditorPane pane = (JEditorPane) ((JScrollPane) ((JFrame) page).getContentPane().getComponent(0)).getViewport().getView();
    // The HTML page loads asynchronously, so the test waits until the document has text before
    // checking its address.
    SolverTest.waitFor(() -> pane.getDocument().getLength()>0);
    assertTrue(pane.getPage().toString().endsWith("/CyraRio/ch06/DrivenPendulumPhaseSpace/DrivenPendulumPhaseSpace.html"));
    ui(page::dispose);
    ui(model::_onExit);
  }

  @Test
  void pageRegistryPrefersTheExactLocaleThenTheDefault() {
    DrivenPendulumPhaseSpace._addHtmlPageInfo("Pages", "_default_", "Default", "/default.html");
    DrivenPendulumPhaseSpace._addHtmlPageInfo("Pages", "es", "Spanish", "/es.html");
    DrivenPendulumPhaseSpace._addHtmlPageInfo("Pages", "not a language", "None", "/none.html");
    // An exact locale match wins, and a locale without its own entry falls back to "_default_".
    assertEquals("Spanish", DrivenPendulumPhaseSpace._getHtmlPageClassInfo("Pages", LocaleItem.getLocaleItem("es")).getTitle());
    assertEquals("/default.html", DrivenPendulumPhaseSpace._getHtmlPageClassInfo("Pages", LocaleItem.getLocaleItem("fr")).getLink());
    // A page name that was never registered gives null.
    assertNull(DrivenPendulumPhaseSpace._getHtmlPageClassInfo("Unknown", LocaleItem.getLocaleItem("es")));
    // With only an entry whose locale is not recognized, even the default lookup finds nothing.
    DrivenPendulumPhaseSpace._addHtmlPageInfo("Only unknown", "xx-yy", "None", "/none.html");
    assertNull(DrivenPendulumPhaseSpace._getHtmlPageClassInfo("Only unknown", LocaleItem.getLocaleItem("_default_")));
  }

  @Test
  void localeTextsShowWithGreekLetters() throws Exception {
    DrivenPendulumPhaseSpace model = SolverTest.start();
    DrivenPendulumPhaseSpaceView view = model._view;
    // Texts come from the locale resources, with Δ and similar symbols shown as characters rather
    // than escapes.
    assertEquals("Δt = ", view.dtLabel.getText());
    assertEquals("drive omega =", view.omegaDLabel.getText());
    assertEquals("Phase Space", ((JFrame) view.phaseSpaceFrame).getTitle());
    assertEquals("quality factor", view.qField.getToolTipText());
    ui(model::_onExit);
  }

  @Test
  void startOptionsSetTheLookAndFeel() throws Exception {
    String before = UIManager.getLookAndFeel().getName();
    // An unknown look-and-feel name is reported on standard error and leaves the current look and
    // feel in place.
    String printed = SolverTest.captured(true, () -> DrivenPendulumPhaseSpace._common_initialization(new String[] { "-_lookAndFeel", "NoSuchLook" }));
    assertTrue(printed.contains("NoSuchLook"));
    assertEquals(before, UIManager.getLookAndFeel().getName());
    // A short name such as Nimbus is accepted, and "-_doNotDecorateWindows" turns default frame
    // decoration off.
    DrivenPendulumPhaseSpace._common_initialization(new String[] { "-_lookAndFeel", "Nimbus", "-_doNotDecorateWindows" });
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    assertFalse(JFrame.isDefaultLookAndFeelDecorated());
    // A full class name is accepted too, and "-_decorateWindows" turns decoration on.
    DrivenPendulumPhaseSpace._common_initialization(new String[] { "-_lookAndFeel", "javax.swing.plaf.metal.MetalLookAndFeel", "-_decorateWindows" });
    assertEquals("Metal", UIManager.getLookAndFeel().getName());
    assertTrue(JFrame.isDefaultLookAndFeelDecorated());
    // Decoration is a JVM-wide default, so it is switched back off for later tests.
    JFrame.setDefaultLookAndFeelDecorated(false);
  }
}
