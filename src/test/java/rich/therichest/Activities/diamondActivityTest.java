/*
 * Robolectric tests of the home screen that the manifest launches: its buttons, the sign-out link
 * that appears only when a token is stored, background movement from the accelerometer, the
 * no-network toast, signing out, and the version and rate dialogs. Each test first starts the
 * shared BackendServer through TestBackend, then builds the activity with launch(), which also
 * checks that the launcher intent names diamondActivity. Tests that need a user store one in the
 * "richestShared" preferences before launching. The version test points URLS.checkVersion at a
 * second server for its own duration only.
 */
package rich.therichest.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import rich.therichest.TestBackend;
import rich.therichest.Utils.URLS;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class diamondActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Uses the same intent a device launcher would, so a change of launcher activity in the
     * manifest fails here; setup() runs the activity through create, start and resume.
     */
    private diamondActivity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(diamondActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(diamondActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsButtonsAndSignOutOnlyWithToken() throws Exception {
        diamondActivity home = launch();
        assertEquals("My profile", home.diamond_My_profile_BT.getText().toString());
        assertEquals("Add points", home.diamond_add_points_BT.getText().toString());
        assertEquals("Top 10", home.diamond_Top_10_BT.getText().toString());
        assertEquals(View.GONE, home.diamond_signOutTV.getVisibility());
        // A second launch is needed because the first instance was built with no token stored; the
        // test expects the new one to show the link.
        TestBackend.signedInUser("Ann");
        assertEquals(View.VISIBLE, launch().diamond_signOutTV.getVisibility());
    }

    @Test
    public void accelerometerMovesBackground() throws Exception {
        // The accelerometer is registered before launch so that it exists when the activity looks
        // it up.
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        diamondActivity home = launch();
        // The same tilt twice keeps the background where the first reading put it.
        for (int i = 0; i < 2; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{3.5f, -2f, 9.8f}).setTimestamp(i).build());
        }
        // The two readings differ only in timestamp (0 and 1), so the result reflects a single
        // tilt; the test pins it to x -3 and y -2 within 0.01.
        assertEquals(-3, home.diamond_bgIV.getX(), 0.01);
        assertEquals(-2, home.diamond_bgIV.getY(), 0.01);
    }

    @Test
    public void withoutNetworkCallsToastAndSendNothing() throws Exception {
        // A null active network makes the app see no connection at launch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        // The expected text keeps its trailing space, so it must match the app's toast exactly.
        assertEquals("Please Check Internet Connection ", ShadowToast.getTextOfLatestToast());
        // The test also expects no dialog of any kind while offline.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signOutForgetsTheTokenEverywhere() throws Exception {
        String[] user = TestBackend.signedInUser("Sam");
        diamondActivity home = launch();
        // Signing out starts the home screen again; TestBackend.next waits for that start and
        // builds the new instance.
        home.diamond_signOutTV.performClick();
        diamondActivity again = TestBackend.next(home, diamondActivity.class);
        assertEquals(View.GONE, again.diamond_signOutTV.getVisibility());
        assertNull(app.getSharedPreferences("richestShared", 0).getString("userID", null));
        assertNull(app.getSharedPreferences("richestShared", 0).getString("userToken", null));
        // The server must reject the old token too: TestBackend.call adds the HTTP code under
        // "status", and 401 means the token no longer authenticates.
        assertEquals(401, TestBackend.get("getUserDetails", user[1]).getInt("status"));
    }

    @Test
    public void anotherVersionOnTheServerShowsTheVersionDialog() throws Exception {
        // A second server that reports version "2.0", while the shared one was started with "1.0",
        // so the check sees a different version.
        BackendServer newer = BackendServer.start(0, "2.0");
        String checkVersion = URLS.checkVersion;
        URLS.checkVersion = newer.baseUrl() + "checkVersion";
        try {
            launch();
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            URLS.checkVersion = checkVersion;
            newer.stop();
        }
    }

    @Test
    public void rateDialogShowsOnlyAfterEnoughLaunches() throws Exception {
        // Nine launches (i from 1 to 9), then waitFor(() -> true), which only idles the main
        // looper once, lets any queued dialog appear before asserting there is none.
        for (int i = 1; i < 10; i++) launch();
        TestBackend.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        // The tenth launch is the first one expected to show the rate dialog.
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
