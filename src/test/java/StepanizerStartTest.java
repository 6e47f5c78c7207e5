/*
 * Starts the program through main and checks which model it shows: a new one when the temporary
 * home has no save file or an unreadable one, and the saved one, with its image name and the
 * status Data from previous session, when a file written by updateSave exists. The last test
 * checks that a closing frame writes the save file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Job 1: the standalone start, with a new model or the one saved by the last session. */
public class StepanizerStartTest {

    @After
    public void tearDown() throws Exception {
        SwingTestSupport.disposeAll();
    }

    /**
     * main runs on the event thread; the frame it shows is then looked up and its PARAMETER panel
     * returned.
     */
    private static ParameterCtrl start() throws Exception {
        SwingTestSupport.edt(() -> Stepanizer.main(new String[0]));
        JFrame frame = SwingTestSupport.window(JFrame.class);
        assertTrue(frame.isShowing());
        return SwingTestSupport.all(frame.getContentPane(), ParameterCtrl.class).get(0);
    }

    @Test
    public void newModelFirstThenTheSavedOne() throws Exception {
        SwingTestSupport.tempHome();
        ParameterCtrl parameters = start();
        String info = SwingTestSupport.all(parameters, JTextArea.class).get(0).getText();
        assertTrue(info, info.contains("Status: Newly initialized"));
        // The first window is closed before the saved model is written, so the second start reads
        // the new file.
        SwingTestSupport.disposeAll();

        Model saved = new Model();
        saved.imageName = "saved.jpg";
        // updateSave writes the model to the save file that the next start reads.
        saved.updateSave();

        parameters = start();
        info = SwingTestSupport.all(parameters, JTextArea.class).get(0).getText();
        assertTrue(info, info.contains("Status: Data from previous session"));
        // The first text field in the panel shows the saved image name.
        assertEquals("saved.jpg", SwingTestSupport.all(parameters, JTextField.class).get(0).getText());
    }

    @Test
    public void unreadableSavedFileGivesANewModel() throws Exception {
        File dir = new File(SwingTestSupport.tempHome(), ".javastereo");
        dir.mkdir();
        // Bytes that are not a serialized object make the start fall back to a new model instead
        // of failing.
        Files.write(new File(dir, "StepanizerData.ser").toPath(), "not a model".getBytes());
        String info = SwingTestSupport.all(start(), JTextArea.class).get(0).getText();
        assertTrue(info, info.contains("Status: Newly initialized"));
    }

    @Test
    public void closingTheFrameSavesTheModel() throws Exception {
        File home = SwingTestSupport.tempHome();
        start();
        JFrame frame = SwingTestSupport.window(JFrame.class);
        WindowEvent closing = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
        // Only the listeners hear it: the frame's own close operation would end the test's JVM.
        SwingTestSupport.edt(() -> {
            for (WindowListener l : frame.getWindowListeners()) l.windowClosing(closing);
        });
        assertTrue(new File(home, ".javastereo/StepanizerData.ser").exists());
    }
}
