package ps.intro.ataneenvip;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import portal.PortalServer;

/** Base of the tests that run against the portal stand-in: one stand-in per class, a fresh app per test. */
public abstract class PortalTestCase {

    /**
     * Started once for the whole class; resetApp below only clears state between tests.
     */
    @BeforeClass
    public static void startPortal() {
        PortalServer.start();
    }

    @AfterClass
    public static void stopPortal() {
        PortalServer.stop();
    }

    @Before
    public void resetApp() {
        // Singletons are cleared first so their next use builds them on this test's application.
        TestSupport.resetSingletons();
        PortalServer.reset();
    }
}
