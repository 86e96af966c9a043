package ps.intro.ataneenvip.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.util.HttpClientProvider;
import app.util.JsonHelper;
import okhttp3.MultipartBody;
import ph.ApiConfig;
import ph.ErrorCallback;
import portal.PortalServer;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TCategoryMovies;
import retrofit2.Call;
import retrofit2.Response;
import service.ApiService;
import util.Utils;

/** The request path every screen takes: cipher, multipart form, Retrofit, cipher back, Jackson. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest extends PortalTestCase {



    /**
     * Sends one request the way the app does and returns the deciphered reply text.
     */
    private String post(JSONObject request) {
        ApiConfig config = new ApiConfig();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(request.toString(), config.getSecretKey())).build();
        AtomicReference<String> reply = new AtomicReference<>();
        HttpClientProvider.getInstance().create(ApiService.class).post(config.getBaseUrl(), body).enqueue(new ErrorCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply is deciphered with the same key, and trim drops the whitespace around
                // the text.
                reply.set(Utils.cipher(response.body(), config.getSecretKey()).trim());
            }
        });
        // enqueue is asynchronous and Retrofit delivers the callback on the main looper, so the
        // wait has to idle it.
        TestSupport.waitUntil(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void categoriesComeBackThroughTheCipher() throws Exception {
        String reply = post(new JSONObject().put("mode", "movies_cat").put("token", "t"));
        List<TCategoryMovies> categories = JsonHelper.fromJsonList(reply, TCategoryMovies.class);
        assertEquals(3, categories.size());
        assertEquals("Action", categories.get(0).getCategoryName());
        // The server records requests by mode, which lets the test check what actually arrived.
        assertEquals("movies_cat", PortalServer.lastRequest("movies_cat").get("mode").asText());
    }

    @Test
    public void activationIsRefusedWithItsMessage() throws Exception {
        LoginModel model = new JsonHelper<LoginModel>().fromJson(post(new JSONObject().put("mode", "active").put("code", "123")), LoginModel.class);
        assertNotNull(model);
        // The status must be neither 100 nor 101, since the portal never grants an activation.
        assertNotEquals(100, model.getStatus());
        assertNotEquals(101, model.getStatus());
        assertEquals("Invalid activation code", model.getMessage());
    }

    @Test
    public void theCipherIsItsOwnInverse() {
        String key = new ApiConfig().getSecretKey();
        String text = "{\"mode\":\"search\",\"title\":\"Ünïcode ✓\"}";
        assertNotEquals(text, Utils.cipher(text, key));
        // Applying the cipher twice with the same key gives back the input, so one function serves
        // both directions. The non-ASCII text checks that such characters survive the round trip.
        assertEquals(text, Utils.cipher(Utils.cipher(text, key), key));
    }
}
