package ps.intro.ataneenvip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import app.util.HttpClientProvider;
import ph.ApiConfig;
import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import util.Utils;

/**
 * What the tests share: a fresh start for the app's static singletons, a bounded wait for the main
 * looper, and what a successful login would have left behind (the portal never grants one).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Robolectric makes a new application per test; the singletons built on the old one go. */
    public static void resetSingletons() {
        // Null makes the next use build a new instance on the current application.
        DatabaseHelper.instance = null;
        HttpClientProvider.client = null;
    }

    /** Runs the main looper until the condition holds (at most about 10 s), then asserts it. */
    public static void waitUntil(BooleanSupplier condition) {
        // 400 rounds of a 25 ms sleep is 400 × 25 = 10 000 ms, plus whatever time each idle takes.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The loop still goes on, and the final assert
                // decides the outcome.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs anything posted during the final sleep before the condition is judged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The saved login model and settings that an accepted activation would have stored. */
    public static void putSavedLogin() {
        // The token here matches the one stored in prefs below, so the saved user and the prefs
        // agree.
        Utils.saveUserData("{\"status\":100,\"message\":\"ok\",\"token\":\"tok-1\",\"username\":\"demo\",\"password\":\"secret\","
                + "\"total_movies\":0,\"total_series\":0,\"total_streams\":0}");
        AppPreferences.prefs.token().put("tok-1");
        AppPreferences.prefs.code().put("123456");
        AppPreferences.prefs.keepLoggedIn().put(true);
    }

    /** A portal on a free port whose every reply deciphers to text that is not JSON; portal.url points at it. */
    public static HttpServer startUnreadablePortal() throws IOException {
        // Port 0 lets the system pick a free port, and the server binds to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The reply is enciphered once up front, and every request gets the same bytes.
        byte[] reply = Utils.cipher("not a list", new ApiConfig().getSecretKey()).getBytes(StandardCharsets.UTF_8);
        server.createContext("/", ex -> {
            // The request body is read in full before the reply is sent.
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        // The port is read back from the bound address, since the system picked it.
        System.setProperty(PortalServer.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        return server;
    }

    /** Runs body against a stand-in started on other data (JSON text), then restarts the stand-in on its own data. */
    public static void withPortalData(String data, Runnable body) throws IOException {
        Path file = Files.createTempFile("portal-data", ".json");
        Files.writeString(file, data);
        // PortalServer.start is expected to read its data file from this property.
        System.setProperty("portal.data", file.toString());
        try {
            PortalServer.start();
            body.run();
        } finally {
            // The property is cleared before the restart so the server comes back on its own data.
            // This also runs when body fails.
            System.clearProperty("portal.data");
            PortalServer.start();
            // The file is deleted only after the restart, once nothing reads it any more.
            Files.deleteIfExists(file);
        }
    }
}
