/*
 * Runs disector mode on image pairs named prefix, number, then _a.jpg or _b.jpg. After enabling
 * the Disector option and a batch over pairs 1 to 2, the test shows that a keypad hit on image A
 * is not counted while the same key on image B is, that the view switches between A and B in both
 * directions, and that SAVE&NEXT Pair saves one column for the pair, labelled with image B, and
 * moves on to the next A image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

/** Job 12: disector mode on image pairs prefix + n + "_a.jpg" / "_b.jpg". */
public class DisectorTest {

    @After
    public void tearDown() throws Exception {
        SwingTestSupport.disposeAll();
    }

    @Test
    public void countsOnImageBAndSavesOneColumnPerPair() throws Exception {
        File dir = SwingTestSupport.tempHome();
        String path = null;
        // All four files are made so that both pairs exist; path keeps what image returned for the
        // last one.
        for (String name : new String[] {"img_1_a.jpg", "img_1_b.jpg", "img_2_a.jpg", "img_2_b.jpg"}) {
            path = SwingTestSupport.image(dir, name);
        }
        Model model = new Model();
        model.imagePath = path; // as BROWSE leaves it after img_1_a.jpg was chosen
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);

        AbstractButton disector = SwingTestSupport.button(parameters, " Disector");
        assertTrue(disector.isShowing());
        SwingTestSupport.clickOnEdt(disector);
        // Turning on Disector also turns on scrolling.
        assertTrue(model.disector && model.scrolling);
        SwingTestSupport.batch(parameters, "img_1_a.jpg", "img_", "1", "2");
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "COUNTING"));
        ViewFrame view = SwingTestSupport.window(ViewFrame.class);
        assertEquals("img_1_a.jpg", model.imageName);

        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, 0);
        // On image A keys are not counted.
        assertEquals(0, model.actualHits_1);

        SwingTestSupport.clickOnEdt(SwingTestSupport.button(view, "Lookup Img B"));
        assertEquals("img_1_b.jpg", model.imageName);
        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, 0);
        assertEquals(1, model.actualHits_1);

        SwingTestSupport.clickOnEdt(SwingTestSupport.button(view, "Back to image A"));
        assertEquals("img_1_a.jpg", model.imageName);
        AbstractButton forth = SwingTestSupport.button(view, "Forth to image B");
        assertTrue(forth.isEnabled());
        SwingTestSupport.clickOnEdt(forth);
        assertEquals("img_1_b.jpg", model.imageName);

        SwingTestSupport.clickOnEdt(SwingTestSupport.button(view, "SAVE&NEXT Pair"));
        // One pair gives one column: the four fixed columns plus I_1 make 5, with count 1 in row 0
        // and in the SUM.
        assertEquals(5, model.imageTableModel.getColumnCount());
        assertEquals("I_1", model.imageTableModel.getColumnName(4));
        assertEquals("1", model.imageTableModel.getValueAt(0, 4));
        assertEquals("1", model.imageTableModel.getValueAt(10, 4));
        assertEquals("img_1_b.jpg", model.imageTableModel.getValueAt(12, 4));
        assertEquals("img_2_a.jpg", model.imageName);
    }
}
