import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helpers: a temporary home folder, components found in the tree the program builds, test
 * images, and answers to the modal dialogs that the program opens.
 */
class SwingTestSupport {

    /** Points user.home at a new temporary folder, where the model is saved. */
    static File tempHome() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        return home;
    }

    /** Writes a black 400 x 300 JPEG and returns its folder with a trailing separator. */
    static String image(File dir, String name) throws Exception {
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, name));
        return dir.getPath() + File.separator;
    }

    /** A new model in a temporary home, with one.jpg chosen as BROWSE would leave it. */
    static Model modelWithImage() throws Exception {
        Model model = new Model();
        model.imagePath = image(tempHome(), "one.jpg");
        model.imageName = "one.jpg";
        return model;
    }

    /** The PARAMETER window as Stepanizer.init builds it standalone, around the given model. */
    static ParameterCtrl parameterWindow(Model model) throws Exception {
        // The array carries the window out of the lambda. invokeAndWait returns only after the
        // lambda has run, so made[0] is set by the time it is read.
        ParameterCtrl[] made = {null};
        edt(() -> {
            JFrame frame = new JFrame();
            frame.setSize(610, 750);
            made[0] = new ParameterCtrl(model, null);
            made[0].showParameterCtrl((JPanel) frame.getContentPane());
            frame.setVisible(true);
        });
        return made[0];
    }

    /** The text field that the PARAMETER window places at x, y. */
    static JTextField field(ParameterCtrl parameters, int x, int y) {
        // Coordinates are in ParameterCtrl's own space. If the layout moves a field, this returns
        // the wrong field or fails with a ClassCastException.
        return (JTextField) parameters.getComponentAt(x, y);
    }

    /** Types the first image, the prefix, Start# and End# of a batch into the PARAMETER window. */
    static void batch(ParameterCtrl parameters, String first, String prefix, String start, String end) throws Exception {
        edt(() -> {
            field(parameters, 100, 75).setText(first);
            field(parameters, 215, 445).setText(prefix);
            field(parameters, 445, 445).setText(start);
            field(parameters, 485, 445).setText(end);
        });
    }

    /** The controller of the showing image window. */
    static ImageCtrl imageCtrl() {
        return all(window(ViewFrame.class).getContentPane(), ImageCtrl.class).get(0);
    }

    /** A key press in the image window's input field, where the counting keys are heard. */
    static void key(int keyCode, int modifiers) throws Exception {
        JTextField input = imageCtrl().tfTypingArea;
        // Only keyPressed is delivered, and the listeners are called directly, so the field needs
        // no focus and gets no typed or released event.
        KeyEvent press = new KeyEvent(input, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
        edt(() -> {
            for (KeyListener l : input.getKeyListeners()) l.keyPressed(press);
        });
    }

    /** A left-button mouse event of the given kind on the component. */
    static void mouse(Component target, int id, int x, int y) throws Exception {
        MouseEvent event = new MouseEvent(target, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
        edt(() -> target.dispatchEvent(event));
    }

    static void edt(Runnable r) throws Exception {
        // Waits for r to finish. invokeAndWait throws an Error when called on the event thread, so
        // tests must call this from another thread.
        SwingUtilities.invokeAndWait(r);
    }

    /** Every component of the given type under root, in tree order. */
    static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            // A matching container is added before its own children, which gives tree order.
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            // Returns the first match in tree order, or null when none matches.
            if (text.equals(b.getText())) return b;
        }
        return null;
    }

    /** The first showing window of the given type. */
    static <T> T window(Class<T> type) {
        for (Window w : Window.getWindows()) {
            // Disposed windows stay in getWindows, so only showing ones count.
            if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        }
        return null;
    }

    static void clickOnEdt(AbstractButton b) throws Exception {
        edt(b::doClick);
    }

    /**
     * Clicks a button on the event thread while another thread answers the modal dialog that it
     * opens with the dialog button of the given text. Returns the dialog's message.
     */
    static String clickAndAnswer(AbstractButton b, String answer) throws Exception {
        String[] message = {null};
        // The answer must come from a separate thread. The click runs on the event thread and
        // blocks there until the modal dialog closes.
        Thread answerer = new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            AbstractButton reply = button((JDialog) w, answer);
                            if (reply != null) {
                                message[0] = String.valueOf(all((JDialog) w, JOptionPane.class).get(0).getMessage());
                                // invokeLater rather than a direct click, because Swing components
                                // are touched on the event thread.
                                SwingUtilities.invokeLater(reply::doClick);
                                return;
                            }
                        }
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
            }
        });
        // Daemon, so that a dialog that never opens cannot keep the JVM alive while this thread
        // keeps polling.
        answerer.setDaemon(true);
        answerer.start();
        clickOnEdt(b);
        // If the button opens no dialog, this waits the full 10 seconds and then returns null.
        answerer.join(10000);
        return message[0];
    }

    /** Disposes every window, so the next test starts with none. */
    static void disposeAll() throws Exception {
        edt(() -> {
            // Disposed windows are still listed by getWindows, which is why window() checks
            // isShowing.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }
}
