/*
 * Drives the login and sign-up screen as a user would. setUp taps My profile on a home screen with
 * no stored user and expects loginSignUpActivity to open. The helpers flip the form with the
 * switch button, type into the fields and press the form's button. Results are read from toasts
 * and from the preferences, and a successful login is followed through to the home and profile
 * screens. Emails carry System.nanoTime() so sign-ups stay unique on the server, which all tests
 * in the run share.
 */
package rich.therichest.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rich.therichest.R;
import rich.therichest.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class loginSignUpActivityTest {
    /**
     * The same preferences file the app and TestBackend use for "userID" and "userToken".
     */
    private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("richestShared", 0);
    private loginSignUpActivity login;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        diamondActivity home = Robolectric.buildActivity(diamondActivity.class).setup().get();
        home.diamond_My_profile_BT.performClick();
        login = TestBackend.next(home, loginSignUpActivity.class);
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    /**
     * signUp and logIn each press the switch once, so they rely on being called alternately with
     * signUp first, as every test here does.
     */
    private void signUp(String name, String email) {
        login.loginSignUp_switchBT.performClick();
        // Idling the main looper lets work posted by the switch run before the fields are filled.
        shadowOf(login.getMainLooper()).idle();
        type(R.id.signUp_nameET, name);
        type(R.id.signUp_emailET, email);
        type(R.id.signUp_passwordET, "pass1");
        login.findViewById(R.id.signUp_BT).performClick();
    }

    private void logIn(String email, String password) {
        login.loginSignUp_switchBT.performClick();
        shadowOf(login.getMainLooper()).idle();
        type(R.id.login_emailET, email);
        type(R.id.login_passwordET, password);
        login.findViewById(R.id.login_BT).performClick();
    }

    @Test
    public void signUpThenLogInReachesHomeWithSignOut() throws Exception {
        String email = "lena" + System.nanoTime() + "@mail.test";
        signUp("Lena", email);
        // Registration answers asynchronously, so the test waits for its toast before logging in.
        TestBackend.waitFor(() -> "Done Register please Check your inbox".equals(ShadowToast.getTextOfLatestToast()));
        logIn(email, "pass1");
        // A successful login is expected to reopen the home screen with the sign-out link, and My
        // profile then shows the name given at sign-up.
        diamondActivity home = TestBackend.next(login, diamondActivity.class);
        assertEquals(View.VISIBLE, home.diamond_signOutTV.getVisibility());
        home.diamond_My_profile_BT.performClick();
        assertEquals("Lena", TestBackend.next(home, profileActivity.class).profile_userNameET.getText().toString());
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        String email = "empty" + System.nanoTime() + "@mail.test";
        signUp("", email);
        // The empty name is refused on the device with a toast, so this check can run without
        // waiting.
        assertEquals("please check fields !!", ShadowToast.getTextOfLatestToast());
        // Logging in with the same email then fails, which shows no account was created; the wait
        // ends once the toast text changes.
        logIn(email, "pass1");
        TestBackend.waitFor(() -> !"please check fields !!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalsToastTheServersErrorAndStoreNothing() throws Exception {
        String[] user = TestBackend.signedInUser("Taken");
        // signedInUser stored the user's token; clearing the preferences makes the screen act
        // signed out, so the final null check sees only what these two refusals might store.
        pref.edit().clear().commit();
        signUp("Other", user[2]);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("the email has already been taken", ShadowToast.getTextOfLatestToast());
        logIn(user[2], "wrong");
        TestBackend.waitFor(() -> !"the email has already been taken".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(pref.getString("userToken", null));
    }
}
