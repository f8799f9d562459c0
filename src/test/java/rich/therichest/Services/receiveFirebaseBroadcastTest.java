/*
 * Sends push intents to the app as broadcasts and checks the notification each one posts; the
 * Activation push must also store the user id and token it carries in the "richestShared"
 * preferences.
 */
package rich.therichest.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class receiveFirebaseBroadcastTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Delivers a push as the manifest-registered receiver gets it; returns the posted text.
    private String push(String type, String json) {
        // The C2DM receive action, limited to this package, reaches the receiver the app registers
        // for it; the extras "notificationType" and "json" carry the push.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(app.getPackageName())
                .putExtra("notificationType", type).putExtra("json", json));
        // Broadcast delivery runs on the main looper, so idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification: the push must post one, and nothing else may have posted
        // during the test.
        assertEquals(1, posted.size());
        return posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void activationStoresUserAndNotifies() {
        // The content's user_id and token must end up as "userID" and "userToken".
        assertEquals("Your Account is activated Now !!", push("Activation",
                "{\"notificationType\":\"Activation\",\"content\":{\"user_id\":\"7\",\"token\":\"t0k\"}}"));
        SharedPreferences prefs = app.getSharedPreferences("richestShared", 0);
        assertEquals("7", prefs.getString("userID", null));
        assertEquals("t0k", prefs.getString("userToken", null));
    }

    @Test
    public void messageShowsTextAndSender() {
        // A Message push shows its text, then the sender on a second line after "from ".
        assertEquals("Hi there\nfrom Ann", push("Message",
                "{\"notificationType\":\"Message\",\"content\":{\"message\":\"Hi there\",\"sender\":\"Ann\"}}"));
    }
}
