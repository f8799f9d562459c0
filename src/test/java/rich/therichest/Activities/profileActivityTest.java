/*
 * Tests of the user's own profile screen, reached from the home screen's My profile button with a
 * signed-in user: the shown fields, editing the name, refusal of empty fields and picking an
 * avatar. setUp registers a user named Bob with 42 points on the server. The tests compare the
 * screen against that data and read the server back through TestBackend.get to see what was saved.
 * The avatar test builds a rotated JPEG, serves it through a content URI and returns it as the
 * result of the picker intent the screen starts.
 */
package rich.therichest.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import rich.therichest.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class profileActivityTest {
    /**
     * The signed-in user as TestBackend returns it: id, token, email.
     */
    private String[] user;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        user = TestBackend.signedInUser("Bob");
        TestBackend.setProfile(user, "Bob", 42);
    }

    private profileActivity openMyProfile() throws Exception {
        diamondActivity home = Robolectric.buildActivity(diamondActivity.class).setup().get();
        home.diamond_My_profile_BT.performClick();
        return TestBackend.next(home, profileActivity.class);
    }

    @Test
    public void myProfileShowsTheUser() throws Exception {
        profileActivity profile = openMyProfile();
        assertEquals("Bob", profile.profile_userNameET.getText().toString());
        assertEquals(user[2], profile.profile_userEmailET.getText().toString());
        assertEquals("your Points: 42", profile.profile_userPointsTV.getText().toString());
        // A new account has no visitors, and opening one's own profile is expected to add none.
        assertEquals("0 views", profile.profile_numberOfVisitorsBT.getText().toString());
        assertEquals(View.GONE, profile.profile_doneEditBT.getVisibility());
    }

    @Test
    public void editingSavesOnTheServerAndEmptyFieldsAreRefused() throws Exception {
        profileActivity profile = openMyProfile();
        profile.profile_userNameET.setText("Bobby");
        // Typing into the name field is enough to make the done button appear.
        assertEquals(View.VISIBLE, profile.profile_doneEditBT.getVisibility());
        profile.profile_doneEditBT.performClick();
        TestBackend.waitFor(() -> "Done editing".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds the new name, read back with the user's token.
        assertEquals("Bobby", TestBackend.get("getUserDetails", user[1]).getString("name"));

        profile.profile_userEmailET.setText("");
        profile.profile_userNameET.setText("Nobody");
        profile.profile_doneEditBT.performClick();
        // An empty email is refused locally with a toast.
        assertEquals("please check fields !!", ShadowToast.getTextOfLatestToast());
        // A short wait gives any request that might have been sent time to reach the server before
        // confirming the name is still the saved one.
        Thread.sleep(200);
        assertEquals("Bobby", TestBackend.get("getUserDetails", user[1]).getString("name"));
    }

    @Test
    public void pickedAvatarIsTurnedUprightShownAndUploaded() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 40 by 30 image tagged with EXIF ROTATE_90, whose upright form is 30 wide and 40 tall.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", image);
        ExifInterface exif = new ExifInterface(image.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] bytes = Files.readAllBytes(image.toPath());
        // The gallery hands back a content URI, and shared storage can't be written.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        // The hints fix the size ShadowBitmapFactory reports for bitmaps decoded from this URI: 40
        // by 30, as stored.
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 40, 30);
        ShadowEnvironment.setExternalStorageDirectory(image.toPath());
        profileActivity profile = openMyProfile();
        profile.profile_addImageIV.performClick();
        // Tapping the avatar starts an activity for result; the test takes that intent and answers
        // it with RESULT_OK and the picked URI, as the gallery would.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap shown = ((BitmapDrawable) profile.profile_imageViewIV.getDrawable()).getBitmap();
        // Width and height swapped from 40 by 30 to 30 by 40 show that the EXIF rotation was
        // applied before display.
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // The upload finishes asynchronously; the server then stores the avatar under a path
        // starting with "avatars/" followed by the user id.
        TestBackend.waitFor(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestBackend.get("getUserDetails", user[1]).getString("avatar").startsWith("avatars/" + user[0]));
    }
}
