/*
 * Starts Stepanizer as an applet the way a browser would: two dynamic proxies stand in for
 * AppletStub and AppletContext, the stub answering getAppletContext with the context and the
 * context recording each showDocument call as a string. After init the test types a guard width in
 * pixels, presses HELP and CLOSE, then destroys the applet and reads the serialized Model back
 * from the .javastereo folder under the temporary home. It checks the applet flag, the status, the
 * typed width and the two URLs, in order, that reached the browser.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Job 2: the applet start, with the test as the browser that hands in the stub and context. */
@SuppressWarnings("removal")
public class AppletTest {

    @After
    public void tearDown() throws Exception {
        SwingTestSupport.disposeAll();
    }

    @Test
    public void helpAndCloseGoToTheBrowser() throws Exception {
        File home = SwingTestSupport.tempHome();
        List<String> shown = new ArrayList<>();
        AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
                    // Arrays.toString of the arguments gives "[url, _blank]" for the two-argument
                    // showDocument and "[url]" for the one-argument form, which is what the last
                    // assertion compares against.
                    if (method.getName().equals("showDocument")) shown.add(Arrays.toString(args));
                    return null;
                });
        AppletStub stub = (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class},
                (proxy, method, args) -> method.getName().equals("getAppletContext") ? context : null);
        Stepanizer applet = new Stepanizer();
        applet.setStub(stub);
        SwingTestSupport.edt(applet::init);
        ParameterCtrl parameters = SwingTestSupport.all(applet.getContentPane(), ParameterCtrl.class).get(0);
        SwingTestSupport.edt(() -> SwingTestSupport.field(parameters, 150, 215).setText("7"));

        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "HELP"));
        SwingTestSupport.clickOnEdt(SwingTestSupport.button(parameters, "CLOSE"));
        SwingTestSupport.edt(applet::destroy); // the browser leaves the page

        Model saved;
        try (ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(new File(home, ".javastereo/StepanizerData.ser")))) {
            saved = (Model) in.readObject();
        }
        assertTrue(saved.applet);
        assertEquals("Closing Applet interrupt", saved.status);
        assertEquals(7, saved.borderDistancePx);
        // HELP must come first and open in a new window (_blank); CLOSE goes to the home URL with
        // no target.
        assertEquals(Arrays.asList("[" + saved.helpURL + ", _blank]", "[" + saved.homeURL + "]"), shown);
    }
}
