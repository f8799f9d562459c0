/*
 * Starts the app as a launcher would and prints what a user would see, as a run to read rather
 * than a check. TestBackend starts the server, and the manifest's launch intent picks the activity
 * class. Once the network calls have had time to answer, the window's view tree is printed, then
 * any showing dialog and the latest toast.
 */
package rich.therichest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine: the stand-in backend, then the manifest's launcher activity
 * under Robolectric, printing what the screen shows. Run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() throws Exception {
        TestBackend.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the intent, so the run follows whatever activity the
        // manifest marks as launcher.
        Activity home = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Half a second for background requests started at launch, then waitFor(() -> true) idles
        // the main looper once so their posted results reach the views.
        Thread.sleep(500);
        TestBackend.waitFor(() -> true);
        // richest.baseUrl is the system property TestBackend.start sets to the server's address.
        System.out.println("== " + home.getClass().getSimpleName() + " against " + System.getProperty("richest.baseUrl"));
        print(home.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("dialog:");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth first in child order. A view that is not VISIBLE is skipped with
     * its whole subtree. TextView and its subclasses, such as buttons and edit fields, print their
     * text, other groups are descended into, and any other view prints only its class name.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println("shows " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        else System.out.println("shows " + view.getClass().getSimpleName());
    }
}
