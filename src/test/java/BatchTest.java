/*
 * Drives batch mode, where image files are named prefix plus a number plus .jpg. The first test
 * makes img_1 to img_3 in the temporary folder, enables batching, sets first image, prefix and the
 * range 1 to 3, starts COUNTING and presses SAVE&NEXT once per image. Each press must save one
 * column named I_n with the image name in row 12 and move on, and the view must close after the
 * last image. The second test checks that a start with only the field at (445, 445) filled in is
 * refused with a message and no view opens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/** Job 11: batch mode over prefix + n + ".jpg". */
public class BatchTest {

    @After
    public void tearDown() throws Exception {
        SwingTestSupport.disposeAll();
    }

    @Test
    public void saveAndNextWalksTheBatch() throws Exception {
        File dir = SwingTestSupport.tempHome();
        Model model = new Model();
        // Each call leaves model.imagePath with what image returns for that file, so only the last
        // one stays; the loop is there to create all three files.
        for (int n = 1; n <= 3; n++) model.imagePath = SwingTestSupport.image(dir, "img_" + n + ".jpg");
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, " Enable"));
        SwingTestSupport.batch(parameters, "img_1.jpg", "img_", "1", "3");
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "COUNTING"));
        ViewFrame view = SwingTestSupport.window(ViewFrame.class);
        for (int n = 1; n <= 3; n++) {
            assertEquals("img_" + n + ".jpg", model.imageName);
            SwingTestSupport.clickOnEdt(SwingTestSupport.button(view, "SAVE&NEXT"));
            // Columns 0 to 3 are fixed, so the n-th saved image lands in column 3 + n; after three
            // saves the count is 7, as asserted below.
            assertEquals("I_" + n, model.imageTableModel.getColumnName(3 + n));
            assertEquals("img_" + n + ".jpg", model.imageTableModel.getValueAt(12, 3 + n));
        }
        assertFalse(view.isVisible());
        assertEquals(7, model.imageTableModel.getColumnCount());
        assertEquals("Image Batch End", model.status);
    }

    @Test
    public void hintPrefixIsRefused() throws Exception {
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(SwingTestSupport.modelWithImage());
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, " Enable"));
        SwingTestSupport.edt(() -> SwingTestSupport.field(parameters, 445, 445).setText("1"));
        String message = SwingTestSupport.clickAndAnswer(SwingTestSupport.button(parameters, "COUNTING"), "OK");
        assertTrue(message, message.startsWith("No valid prefix and sequential numbers present?"));
        assertNull(SwingTestSupport.window(ViewFrame.class));
    }
}
