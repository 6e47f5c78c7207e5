/*
 * Covers naming the ten structures, counting on one image, exporting and deleting the collected
 * data. Each test builds a model with one image, opens the PARAMETER window and from there the
 * view in CHECK or COUNTING mode; keypad keys add hits to structure rows and mouse presses on the
 * overlay add hits as well, all read back from model.imageTableModel. Rows 0 to 9 are the
 * structures, row 10 the SUM, row 11 a time stamp and row 12 the image name, while column 2 holds
 * the current image's counts, column 3 the totals and each saved image adds a column from 4 on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

/** Jobs 9, 10, 13 and 14: naming the structures, counting one image, export and deleting data. */
public class CountingTest {

    @After
    public void tearDown() throws Exception {
        SwingTestSupport.disposeAll();
    }

    /**
     * Presses the named button in the PARAMETER window and returns the view window found
     * afterwards.
     */
    private static ViewFrame open(ParameterCtrl parameters, String button) throws Exception {
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, button));
        return SwingTestSupport.window(ViewFrame.class);
    }

    /** Counts Num 1 twice, Num 2 once and one mouse hit, then saves the image's column. */
    private static ViewFrame countAndSave(ParameterCtrl parameters) throws Exception {
        ViewFrame view = open(parameters, "COUNTING");
        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, 0);
        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, 0);
        SwingTestSupport.key(KeyEvent.VK_NUMPAD2, 0);
        // The mouse hit counts in row 9, so the saved column holds 2 + 1 + 1 = 4 in its SUM.
        SwingTestSupport.mouse(view.overlayPanel, MouseEvent.MOUSE_PRESSED, 100, 100);
        // Answering Yes turns the counts into the saved column I_1, so export and deletion have
        // data to work on.
        SwingTestSupport.clickAndAnswer(SwingTestSupport.button(view, "SAVE&CLOSE"), "Yes");
        return view;
    }

    @Test
    public void checkNamesTheStructuresAndCountsNothing() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        ViewFrame view = open(parameters, "CHECK");
        ImageCtrl control = SwingTestSupport.imageCtrl();
        assertEquals("Structure 1", control.tfTypingArea.getText());
        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, 0);
        SwingTestSupport.mouse(view.overlayPanel, MouseEvent.MOUSE_PRESSED, 100, 100);
        // In CHECK mode neither the key nor the mouse press is counted, so allTot stays 0.
        assertEquals(0, model.allTot);

        // Each of the ten name buttons takes the text in the typing area as the new name of its
        // row; the button is still found by its old caption afterwards, so the caption itself is
        // not changed.
        for (int i = 1; i <= 10; i++) {
            AbstractButton names = SwingTestSupport.button(view, "Edit Name Parameter " + i);
            SwingTestSupport.edt(() -> control.tfTypingArea.setText("Name " + names.getText()));
            SwingTestSupport.clickOnEdt(names);
        }
        assertEquals("Name Edit Name Parameter 1", model.imageTableModel.getValueAt(0, 1));
        assertEquals("Name Edit Name Parameter 10", model.imageTableModel.getValueAt(9, 1));
        // Row 10 is the SUM row and keeps its label.
        assertEquals("SUM: ", model.imageTableModel.getValueAt(10, 1));
        assertTrue(SwingTestSupport.button(view, "Edit Name Parameter 1") != null);
        // After the last name button the typing area shows the first row's name again, not the
        // text typed for the tenth.
        assertEquals("Name Edit Name Parameter 1", control.tfTypingArea.getText());
    }

    @Test
    public void countsOneImage() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        ViewFrame view = open(parameters, "COUNTING");
        DefaultTableModel table = model.imageTableModel;
        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, 0);
        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, 0);
        SwingTestSupport.key(KeyEvent.VK_NUMPAD2, 0);
        SwingTestSupport.mouse(view.overlayPanel, MouseEvent.MOUSE_PRESSED, 100, 100);
        // Two keypad-1 presses, one keypad-2 and two mouse hits: rows 0, 1 and 9 read 2, 1 and 2
        // in the current column, and both SUM cells read 5.
        SwingTestSupport.mouse(view.overlayPanel, MouseEvent.MOUSE_PRESSED, 150, 100);
        assertEquals("2", table.getValueAt(0, 2));
        assertEquals("1", table.getValueAt(1, 2));
        assertEquals("2", table.getValueAt(9, 2));
        assertEquals("5", table.getValueAt(10, 2));
        assertEquals("5", table.getValueAt(10, 3));

        // Alt with a keypad key takes one hit back: row 0 drops from 2 to 1 in both the current
        // and the total column.
        SwingTestSupport.key(KeyEvent.VK_NUMPAD1, InputEvent.ALT_DOWN_MASK);
        assertEquals("1", table.getValueAt(0, 2));
        assertEquals("1", table.getValueAt(0, 3));
        // Delete Marks removes the mouse hits: row 9 goes to 0 and the SUM falls from 4 to 2.
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(view, "Delete Marks"));
        assertEquals("0", table.getValueAt(9, 2));
        assertEquals("2", table.getValueAt(10, 2));
        assertEquals("2", table.getValueAt(10, 3));

        ImageCtrl control = SwingTestSupport.imageCtrl();
        SwingTestSupport.edt(() -> control.tfTypingArea.setText("typed"));
        // CLEAR empties the typing area.
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(view, "CLEAR"));
        assertEquals("", control.tfTypingArea.getText());

        String question = SwingTestSupport.clickAndAnswer(SwingTestSupport.button(view, "SAVE&CLOSE"), "Yes");
        assertEquals("Save counts? (image finished!)", question);
        assertFalse(view.isVisible());
        assertEquals("I_1", table.getColumnName(4));
        assertEquals("1", table.getValueAt(0, 4));
        assertEquals("1", table.getValueAt(1, 4));
        assertEquals("2", table.getValueAt(10, 4));
        // Row 11 holds a time stamp of five two-digit groups, three joined by dots and two by a
        // colon.
        assertTrue(table.getValueAt(11, 4).toString().matches("\\d\\d\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d"));
        assertEquals("one.jpg", table.getValueAt(12, 4));

        // A second session adds a keypad-3 hit to the totals at once, and answering No drops it
        // again: no new column, row 2 back to 0 and the SUM total back to 2.
        view = open(parameters, "COUNTING");
        SwingTestSupport.key(KeyEvent.VK_NUMPAD3, 0);
        assertEquals("3", table.getValueAt(10, 3));
        SwingTestSupport.clickAndAnswer(SwingTestSupport.button(view, "SAVE&CLOSE"), "No");
        assertEquals(5, table.getColumnCount());
        assertEquals("0", table.getValueAt(2, 3));
        assertEquals("2", table.getValueAt(10, 3));

        view = open(parameters, "COUNTING");
        ViewFrame closing = view;
        // Closing the view through the window event hides it, and the save file is then expected
        // in .javastereo under user.home.
        SwingTestSupport.edt(() -> closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING)));
        assertFalse(view.isVisible());
        assertTrue(new File(System.getProperty("user.home"), ".javastereo/StepanizerData.ser").exists());
    }

    @Test
    public void exportWritesTheHitTableAndTheParameters() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        model.pixelsize = 0.2;
        model.pixelsizeFormated = "0.2";
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        countAndSave(parameters);

        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "EXPORT"));
        // The export lands in the folder held in model.imagePath; its name is an underscore, date
        // and time, then _result.xls.
        File[] exported = new File(model.imagePath).listFiles((dir, name) -> name.endsWith("_result.xls"));
        assertEquals(1, exported.length);
        assertTrue(exported[0].getName().matches("_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d_result.xls"));
        List<String> lines = Files.readAllLines(exported[0].toPath());
        // The export is tab-separated text with a trailing tab on each table line; index 11 of the
        // lines is the SUM row.
        assertEquals("Key\tStructure\tActual\tTotal\tI_1\t", lines.get(0));
        // After saving, the Actual column is back to 0 while Total and I_1 both hold the two
        // keypad-1 hits.
        assertEquals("Num 1\tStructure 1\t0\t2\t2\t", lines.get(1));
        assertEquals(" \tSUM: \t0\t4\t4\t", lines.get(11));
        // With no resolution chosen the export reports XGA 768x1024; the pixel size is written
        // from pixelsizeFormated with the unit µm.
        assertTrue(lines.contains("Monitor Resolution:\tXGA: 768x1024"));
        assertTrue(lines.contains("Pixel size:\t0.2\t\u00b5m"));
        assertTrue(lines.contains("Number of test points:\t1"));
        assertTrue(lines.contains("a(p):\t" + model.actualAreaPPointPx + "\tpx"));
    }

    @Test
    public void deleteDataKeepsTheScale() throws Exception {
        Model model = SwingTestSupport.modelWithImage();
        model.pixelsize = 0.2;
        ParameterCtrl parameters = SwingTestSupport.parameterWindow(model);
        countAndSave(parameters);

        // Deleting drops the table back to its four fixed columns and zeroes the counters, while
        // the pixel size of 0.2 set before is kept.
        String question = SwingTestSupport.clickAndAnswer(SwingTestSupport.button(parameters, "DELETE DATA!"), "Yes");
        assertTrue(question, question.startsWith("Delete ALL assessed data?"));
        assertEquals(4, model.imageTableModel.getColumnCount());
        assertEquals(0, model.imageCount);
        assertEquals(0, model.allTot);
        assertEquals(0, model.totalHits_1);
        assertEquals(0.2, model.pixelsize, 0);
    }
}
