/*
 * Helpers shared by all the app tests. start launches one BackendServer for the whole JVM and
 * publishes its base URL. signedInUser registers and logs in a fresh user over HTTP and stores the
 * id and token in the "richestShared" preferences the app reads. call and get send JSON requests
 * with an optional bearer token. next and waitFor connect the app's background requests with
 * Robolectric's main looper by polling with a timeout.
 */
package rich.therichest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rich.therichest.Utils.URLS;
import standin.BackendServer;

/** Starts the stand-in backend once, makes signed-in users on it and waits for its answers. */
public final class TestBackend {
    /**
     * Static, so one server serves every test in the run; accounts from earlier tests stay on it,
     * which is why emails are made unique.
     */
    private static BackendServer server;
    private static final OkHttpClient client = new OkHttpClient();

    public static void start() throws Exception {
        // Only the first call starts the server; later calls return at once.
        if (server == null) {
            server = BackendServer.start(0, "1.0");
            System.setProperty("richest.baseUrl", server.baseUrl());
        }
    }

    public static String[] signedInUser(String name) throws Exception {
        String email = name.toLowerCase() + System.nanoTime() + "@mail.test";
        call("POST", "userRegister", null, new JSONObject().put("name", name).put("email", email)
                .put("password", "secret").put("fb_token", "test-push-token"));
        // The result is {user_id, token, email}; commit() writes the preferences synchronously, so
        // activities built afterwards see the user as signed in.
        JSONObject login = call("POST", "userLogin", null, new JSONObject().put("email", email).put("password", "secret"));
        String[] user = {login.getString("user_id"), login.getString("token"), email};
        RuntimeEnvironment.getApplication().getSharedPreferences("richestShared", 0).edit()
                .putString("userID", user[0]).putString("userToken", user[1]).commit();
        return user;
    }

    /** Sets the user's name and points on the server, keeping the email. */
    public static void setProfile(String[] user, String name, int points) throws Exception {
        call("PATCH", "editProfile", user[1], new JSONObject().put("name", name).put("email", user[2]).put("points", points));
    }

    public static JSONObject get(String endpoint, String token) throws Exception {
        return call("GET", endpoint, token, null);
    }

    /** The answer's JSON, with its HTTP status added under "status". */
    public static JSONObject call(String method, String endpoint, String token, JSONObject body) throws Exception {
        // A null body gives a request without one, as GET needs; POST and PATCH get the JSON as
        // application/json.
        Request.Builder request = new Request.Builder().url(URLS.BaseURL + endpoint)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = client.newCall(request.build()).execute()) {
            // The response must be a JSON object, or JSONObject's constructor throws;
            // try-with-resources closes the response.
            return new JSONObject(response.body().string()).put("status", response.code());
        }
    }

    /** Waits for the activity that from starts next, checks its class and sets it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent queued while waiting; get then removes it, so each started
        // activity is consumed once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles the main looper first so queued work runs before the first check, then polls every 10
     * ms and idles again each time so results posted from background threads are handled; after 10
     * seconds the assertion fails with "timed out".
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
