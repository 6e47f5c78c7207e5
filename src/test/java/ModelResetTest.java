/*
 * Checks resetSerModel on the saved model file. With a save file present, its old bytes must
 * appear unchanged in one new file beside it whose name starts with StepanizerData., and the file
 * under the usual name must then hold a fresh model with zero counts, zero pixel size and the
 * status Newly initialized. Without a save file nothing changes: the counts in memory stay, reset
 * stays false and no file is written.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import org.junit.Test;

/** Job 15: RESET ALL backs the saved model up, then re-initializes and saves it. */
public class ModelResetTest {

    /**
     * Deserializes a Model from the given file; the cast fails if the file holds another type.
     */
    private static Model read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Model) in.readObject();
        }
    }

    @Test
    public void backupIsTheOldFileAndTheNewOneIsInitialized() throws Exception {
        File dir = new File(SwingTestSupport.tempHome(), ".javastereo");
        Model model = new Model();
        model.totalHits_1 = 5;
        model.pixelsize = 0.2;
        model.updateSave();
        File ser = new File(dir, "StepanizerData.ser");
        byte[] old = Files.readAllBytes(ser.toPath());

        model.resetSerModel();

        // Every file in the folder other than the save file counts as a backup, so exactly one
        // must exist.
        File[] backups = dir.listFiles((d, name) -> !name.equals("StepanizerData.ser"));
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().startsWith("StepanizerData."));
        assertArrayEquals(old, Files.readAllBytes(backups[0].toPath()));
        assertEquals(5, read(backups[0]).totalHits_1);

        Model reset = read(ser);
        assertEquals(0, reset.totalHits_1);
        assertEquals(0, reset.pixelsize, 0);
        assertEquals("Newly initialized", reset.status);
    }

    @Test
    public void withoutSavedFileNothingIsReset() throws Exception {
        File home = SwingTestSupport.tempHome();
        Model model = new Model();
        model.totalHits_1 = 5;

        model.resetSerModel();

        assertEquals(5, model.totalHits_1);
        assertFalse(model.reset);
        assertFalse(new File(home, ".javastereo/StepanizerData.ser").exists());
    }
}
