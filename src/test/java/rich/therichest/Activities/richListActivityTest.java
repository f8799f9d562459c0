/*
 * Checks the Top 10 list and opening another user's profile from it. A user with 2,000,000,000
 * points, close to the int limit of 2,147,483,647, is expected in the first row. A second user
 * signed in afterwards leaves their own token in the preferences, so the opened profile belongs to
 * someone else: a read-only name, a chat button, and a view counted on the server.
 */
package rich.therichest.Activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rich.therichest.R;
import rich.therichest.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class richListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void topTenListsByPointsAndARowOpensThatProfile() throws Exception {
        String[] rich = TestBackend.signedInUser("Rich");
        TestBackend.setProfile(rich, "Rich", 2000000000);
        // Signing in as Visitor replaces Rich's id and token in the preferences.
        TestBackend.signedInUser("Visitor");
        diamondActivity home = Robolectric.buildActivity(diamondActivity.class).setup().get();
        home.diamond_Top_10_BT.performClick();
        richListActivity list = TestBackend.next(home, richListActivity.class);

        // Row 0 carries the label "position: 1", so shown ranks are one-based.
        View first = list.richList_RV.getLayoutManager().findViewByPosition(0);
        assertEquals("position: 1", ((TextView) first.findViewById(R.id.itemRich_RankTV)).getText().toString());
        assertEquals("Rich", ((TextView) first.findViewById(R.id.itemRich_NameTV)).getText().toString());
        first.findViewById(R.id.itemRich_ll).performClick();
        profileActivity profile = TestBackend.next(list, profileActivity.class);

        assertEquals("Rich", profile.profile_userNameTV.getText().toString());
        assertEquals(View.GONE, profile.profile_userNameET.getVisibility());
        assertEquals(View.VISIBLE, profile.profile_userChatBT.getVisibility());
        // Visitor's visit is the first view of Rich's profile, so the server's counter reads 1.
        assertEquals(1, TestBackend.get("getUserDetails", rich[1]).getInt("viewed"));
    }
}
