/*
 * Tests settings made in the PARAMETER window, which the model takes only when a button such as
 * CHECK is pressed next. Components without a caption are found by their position in the window,
 * so the fixed coordinates depend on its layout: (150, 215) is the guard width in pixels, (265,
 * 215) the same in micrometres, (100, 185) the number of test points, and the combos at (100, 275)
 * and (195, 275) set actualLineWidth and actualTbar. The tests cover monitor resolution, the test
 * system and its subsampling, the guard width in both units and the overlay colours and shapes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Jobs 3, 6, 7 and 8: settings in the PARAMETER window, taken on the next button press. */
public class ParameterWindowTest {

    @After
    public void tearDown() throws Exception {
        SwingTestSupport.disposeAll();
    }

    /**
     * Presses CHECK, which applies the pending settings and opens the view.
     */
    private static void check(ParameterCtrl parameters) throws Exception {
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "CHECK"));
    }

    @Test
    public void monitorResolutionSizesTheImageWindowAndClearsTheScale() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        model.pixelsize = 0.2;
        model.borderDistanceMy = 1;
        model.borderDistanceMyFormated = "1";
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        // CHECK alone keeps the scale: a pixel size set before is not touched.
        check(parameters);
        assertEquals(0.2, model.pixelsize, 0);

        String[] choices = {"600x800", "768x1024", "1024x1280", "1600x1200"};
        int[][] sizes = {{800, 565}, {1024, 733}, {1280, 989}, {1600, 1165}};
        // Going from the largest resolution down, each choice warns that the image must be
        // re-scaled, and the next CHECK opens a view sized for that choice, for example 1024 by
        // 733 for 768x1024.
        for (int i = choices.length - 1; i >= 0; i--) {
            String warning = SwingTestSupport.clickAndAnswer(SwingTestSupport.button(parameters, choices[i]), "OK");
            assertTrue(warning, warning.startsWith("Re-Scale Image"));
            check(parameters);
            ViewFrame view = SwingTestSupport.window(ViewFrame.class);
            assertEquals(sizes[i][0], view.getWidth());
            assertEquals(sizes[i][1], view.getHeight());
        }
        // A change of resolution clears the scale and the guard width in micrometres, and the
        // micrometre field is locked with a hint until a new scale is measured.
        assertEquals(0, model.pixelsize, 0);
        assertEquals(0, model.borderDistanceMy, 0);
        JTextField micrometres = SwingTestSupport.field(parameters, 265, 215);
        assertEquals("Scale first", micrometres.getText());
        assertFalse(micrometres.isEditable());
    }

    @Test
    public void testSystemGivesTheInfoFieldValues() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        JComboBox<?> number = (JComboBox<?>) parameters.getComponentAt(100, 185);
        // With 36 points the 1:4 and 1:9 subsamplings are offered but 1:16 is not.
        SwingTestSupport.edt(() -> number.setSelectedItem("36"));
        assertTrue(SwingTestSupport.button(parameters, "1:4").isEnabled());
        assertTrue(SwingTestSupport.button(parameters, "1:9").isEnabled());
        assertFalse(SwingTestSupport.button(parameters, "1:16").isEnabled());

        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "1:4"));
        check(parameters);
        // At 1:4 the 36 points give 9 coarse points, each covering four point areas, and the info
        // area shows these numbers.
        assertEquals(36, model.actualPtot);
        assertEquals(9, model.actualPmajorTot);
        assertEquals(4 * model.actualAreaPPointPx, model.actualAreaPmPointPx);
        String info = SwingTestSupport.all(parameters, JTextArea.class).get(0).getText();
        assertTrue(info, info.contains("Ptot:36, SubSampling:1, Ptot coarse:9"));
        assertTrue(info, info.contains("a(p):" + model.actualAreaPPointPx + "px"));
        assertTrue(info, info.contains("a(p coarse):" + model.actualAreaPmPointPx + "px"));

        // Line pairs gives 4 points, turns subsampling off and yields a positive total line
        // length.
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "Line pairs"));
        check(parameters);
        assertEquals(4, model.actualPtot);
        assertEquals(0, model.actualSubSampling);
        info = SwingTestSupport.all(parameters, JTextArea.class).get(0).getText();
        assertTrue(info, info.contains("L tot: " + model.actualTotalLineLengthPx + "px"));
        assertTrue(model.actualTotalLineLengthPx > 0);
    }

    @Test
    public void guardWidthInPixelsAndMicrometres() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        model.microns = 100;
        model.pixelsize = 0.2;
        model.borderDistanceMyFormated = "1";
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        JTextField pixels = SwingTestSupport.field(parameters, 150, 215);
        JTextField micrometres = SwingTestSupport.field(parameters, 265, 215);

        // At 0.2 µm per pixel, 10 px becomes 2 µm and 3 µm becomes 15 px; on each CHECK the field
        // that was changed drives the other.
        SwingTestSupport.edt(() -> pixels.setText("10"));
        check(parameters);
        assertEquals("2", micrometres.getText());

        SwingTestSupport.edt(() -> micrometres.setText("3"));
        check(parameters);
        assertEquals("15", pixels.getText());
    }

    @Test
    public void overlayAppearanceGoesIntoTheModel() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        // The colour rows Frame, Testsystem 1, SubSampl Circle, Ring Marker, Quadrat Marker,
        // each with Red, Green, Blue, Cyan, Magenta, Yellow, Black, White.
        int[] rows = {312, 329, 346, 363, 380};
        // Indices within each row's colour group: 2 Blue, 4 Magenta, 7 White, 3 Cyan, 5 Yellow.
        int[] picks = {2, 4, 7, 3, 5};
        SwingTestSupport.edt(() -> {
            for (int i = 0; i < rows.length; i++) {
                // The point 5 px below each row's top hits the panel holding that row's colour
                // buttons.
                Container colours = (Container) parameters.getComponentAt(300, rows[i] + 5);
                ((AbstractButton) colours.getComponent(picks[i])).setSelected(true);
            }
            ((JComboBox<?>) parameters.getComponentAt(100, 275)).setSelectedIndex(5);
            ((JComboBox<?>) parameters.getComponentAt(195, 275)).setSelectedItem("20");
            SwingTestSupport.button(parameters, "Circle").setSelected(false);
        });
        check(parameters);
        assertEquals(model.blue, model.colorUsedBorder);
        assertEquals(model.magenta, model.colorUsedA);
        assertEquals(model.white, model.colorUsedC);
        assertEquals(model.cyan, model.colorUsedRing);
        assertEquals(model.yellow, model.colorUsedQuadrat);
        // actualColorBorder is 3 for the third colour, Blue.
        assertEquals(3, model.actualColorBorder);
        assertEquals(5, model.actualLineWidth);
        assertEquals(20, model.actualTbar);
        // Unticking Circle hides the circle while the frame border stays shown.
        assertFalse(model.showCircle);
        assertTrue(model.showBorder);
    }
}
