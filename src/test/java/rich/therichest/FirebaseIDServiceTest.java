/*
 * Checks that the push token reaches the server. The instance ID service is started with the
 * refresh action and must store FirebaseInstanceId's token under "firebase" in the preferences. A
 * later registration through mainAPIs.Register must send that stored value, which the test reads
 * back as fb_token after logging in directly over HTTP.
 */
package rich.therichest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rich.therichest.Activities.loginSignUpActivity;
import rich.therichest.Services.mainAPIs;

@RunWith(RobolectricTestRunner.class)
public class FirebaseIDServiceTest {

    @Test
    public void refreshedTokenIsKeptAndSentOnSignUp() throws Exception {
        TestBackend.start();
        // create() then startCommand with flags 0 and start id 1 runs the service for that intent
        // as the system would.
        Robolectric.buildService(FirebaseIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("richestShared", 0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), pref.getString("firebase", null));

        loginSignUpActivity screen = Robolectric.buildActivity(loginSignUpActivity.class).setup().get();
        String email = "push" + System.nanoTime() + "@mail.test";
        // Registration is driven directly, without the form, passing a plain View created on the
        // screen.
        mainAPIs.Register(screen, new View(screen), "Pia", email, "pass1");
        // Any toast marks that the registration answer arrived; its text is not checked.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Logging in over HTTP gives a token for reading the new account's details.
        String token = TestBackend.call("POST", "userLogin", null,
                new JSONObject().put("email", email).put("password", "pass1")).getString("token");
        assertEquals(pref.getString("firebase", null), TestBackend.get("getUserDetails", token).getString("fb_token"));
    }
}
