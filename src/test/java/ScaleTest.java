/*
 * Tests the scale window opened by SCALE, where a typed number of micrometres and a mouse drag on
 * the ruler panel give the pixel size. The first test measures 100 µm over a 300 by 400 drag,
 * confirms with SCALE OK and checks the guard width, the field in the PARAMETER window and the
 * saved file, then shows what non-numeric input does. The second checks the refusals when no image
 * is chosen or no distance was measured.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.junit.After;
import org.junit.Test;

/** Job 5: the scale window, where a drag along the ruler gives the pixel size. */
public class ScaleTest {

    @After
    public void tearDown() throws Exception {
        SwingTestSupport.disposeAll();
    }

    private static ViewFrame scaleWindow(ParameterCtrl parameters, String width) throws Exception {
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "SCALE"));
        ViewFrame view = SwingTestSupport.window(ViewFrame.class);
        // The typing area holds the known length in micrometres that the drag will span.
        SwingTestSupport.edt(() -> SwingTestSupport.imageCtrl().tfTypingArea.setText(width));
        return view;
    }

    private static void drag(ViewFrame view, int dx, int dy) throws Exception {
        SwingTestSupport.mouse(view.scalePanel, MouseEvent.MOUSE_PRESSED, 10, 10);
        // A press then a drag from (10, 10) draws a line of dx by dy; no release is sent, so the
        // pixel size is already set while dragging.
        SwingTestSupport.mouse(view.scalePanel, MouseEvent.MOUSE_DRAGGED, 10 + dx, 10 + dy);
    }

    @Test
    public void rulerDragGivesPixelSizeAndScaleOkTheGuardWidth() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        ViewFrame view = scaleWindow(parameters, "100");
        // A 300 by 400 drag is 500 px, so 100 µm gives 0.2 µm per pixel.
        drag(view, 300, 400);
        assertEquals(0.2, model.pixelsize, 1e-9);

        // SCALE OK closes the window, sets the guard width to 1 µm and writes the model to the
        // save file.
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(view, "SCALE OK"));
        assertFalse(view.isVisible());
        assertEquals(1.0, model.borderDistanceMy, 1e-9);
        assertEquals("1", SwingTestSupport.field(parameters, 265, 215).getText());
        File saved = new File(System.getProperty("user.home"), ".javastereo/StepanizerData.ser");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
            assertEquals(0.2, ((Model) in.readObject()).pixelsize, 1e-9);
        }

        view = scaleWindow(parameters, "abc");
        drag(view, 30, 40);
        // Non-numeric input is replaced by a hint and the last number, 100, is used: 100 µm over
        // the 50 px of a 30 by 40 drag gives 2.
        assertEquals("no number entered", SwingTestSupport.imageCtrl().tfTypingArea.getText());
        assertEquals(100.0 / 50, model.pixelsize, 1e-9);
    }

    @Test
    public void mistakesAreCaught() throws Exception {
        SwingTestSupport.tempHome();
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(new Model());
        // Without an image SCALE only shows a message and no view opens.
        String message = SwingTestSupport.clickAndAnswer(SwingTestSupport.button(parameters, "SCALE"), "OK");
        assertEquals("No image file selected", message);
        assertTrue(SwingTestSupport.window(ViewFrame.class) == null);

        Model model = SwingTestSupport.modelWithImage();
        parameters = SwingTestSupport.parameterWindow(model);
        ViewFrame view = scaleWindow(parameters, "100");
        // Answering No keeps the window open; Yes closes it and leaves the pixel size at 0.
        message = SwingTestSupport.clickAndAnswer(SwingTestSupport.button(view, "SCALE OK"), "No");
        assertEquals("No distance measured, continue anyway?", message);
        assertTrue(view.isVisible());
        SwingTestSupport.clickAndAnswer(SwingTestSupport.button(view, "SCALE OK"), "Yes");
        assertFalse(view.isVisible());
        assertEquals(0, model.pixelsize, 0);
    }
}
