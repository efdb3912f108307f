/*
 * Runs the Ashabalyamen MIDlet in a headless emulator, started fresh before each test with
 * in-memory record storage and the system class loader. Tests call commandAction directly, as the
 * device menu would, then use waitFor to check which screen is shown. Each command that switches
 * screens needs a waitFor before its result is asserted. Expected texts are read from the UTF-8
 * files under src/main/resources.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ImageItem;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class AshabalyamenTest {
    Ashabalyamen m;

    @Before
    public void start() throws Exception {
        // Set before the emulator starts, so no graphical display is required.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Ashabalyamen"});
        m = (Ashabalyamen) MIDletBridge.getCurrentMIDlet();
        waitFor(m.md);
    }

    // Display.setCurrent takes effect on the emulator's event thread, which runs its events in
    // order: wait until those queued so far have run, then check the screen.
    void waitFor(Displayable d) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        m.display.callSerially(done::countDown);
        // The five-second limit makes a stuck event thread fail the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(d, m.display.getCurrent());
    }

    String resource(String name) throws Exception {
        // The path is relative to the working directory, so tests must run from the project root.
        return new String(Files.readAllBytes(Paths.get("src/main/resources", name)), "UTF-8");
    }

    @Test
    public void startShowsFormWithTickerAndOneLogoAfterResume() throws Exception {
        assertSame(m.ticker, m.md.getTicker());
        m.commandAction(m.cmd1, m.md);
        waitFor(m.tb);
        // Pausing and resuming must leave exactly one logo on the form, so resuming does not add a
        // second image item.
        m.pauseApp();
        m.startApp();
        waitFor(m.md);
        assertEquals(1, m.md.size());
        assertSame(m.logo, ((ImageItem) m.md.get(0)).getImage());
    }

    @Test
    public void topicsShowTheirOwnText() throws Exception {
        m.commandAction(m.cmd1, m.md);
        waitFor(m.tb);
        assertEquals(resource("1.txt"), m.tb.getString());
        // Checked without waiting, because only the text box's contents are asserted, not which
        // screen is current.
        m.commandAction(m.cmd17, m.md);
        assertEquals(resource("17.txt"), m.tb.getString());
    }

    @Test
    public void backReturnsToForm() throws Exception {
        m.commandAction(m.cmd2, m.md);
        waitFor(m.tb);
        m.commandAction(m.cmdbak, m.tb);
        waitFor(m.md);
        // Back pressed on the form itself is expected to leave the form showing.
        m.commandAction(m.cmdbak, m.md);
        waitFor(m.md);
    }

    @Test
    public void aboutShowsAlertWithAboutText() throws Exception {
        // The host's menu shows md again before it calls commandAction.
        m.display.setCurrent(m.md);
        m.commandAction(m.cmdab, m.md);
        waitFor(m.alname);
        assertEquals(resource("about.txt"), m.alname.getString());
    }

    @Test
    public void exitDestroysMidlet() {
        m.commandAction(m.cmdExit, m.md);
        // Expects the emulator to have dropped the MIDlet's context once exit has been handled.
        assertNull(MIDletBridge.getMIDletContext(m));
    }
}
