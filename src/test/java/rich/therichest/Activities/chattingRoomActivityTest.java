/*
 * Robolectric tests for the chat screen, reached through the app's own path: home, the Top 10
 * list, a profile, then its chat button. setUp starts TestBackend, signs in "Them" with a profile
 * holding 1000000 points, and signs in "Me". them[0] and me[0] are used as user ids throughout,
 * and conversation keys are built from two ids joined by "-".
 */
package rich.therichest.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import rich.therichest.R;
import rich.therichest.TestBackend;
import rich.therichest.internalStorage.Session;

@RunWith(RobolectricTestRunner.class)
public class chattingRoomActivityTest {
    private String[] them, me;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        them = TestBackend.signedInUser("Them");
        TestBackend.setProfile(them, "Them", 1000000);
        me = TestBackend.signedInUser("Me");
    }

    /** Home, Top 10, their row, their profile, then its chat button. */
    private chattingRoomActivity openChat() throws Exception {
        diamondActivity home = Robolectric.buildActivity(diamondActivity.class).setup().get();
        home.diamond_Top_10_BT.performClick();
        richListActivity list = TestBackend.next(home, richListActivity.class);
        int row = 0;
        while (Session.getInstance().getRichUsers().get(row).getId() != Integer.parseInt(them[0])) row++;
        list.richList_RV.getLayoutManager().findViewByPosition(row).performClick();
        profileActivity profile = TestBackend.next(list, profileActivity.class);
        profile.profile_userChatBT.performClick();
        return TestBackend.next(profile, chattingRoomActivity.class);
    }

    private TextView message(chattingRoomActivity room, int position, int id) {
        // A RecyclerView creates no view holders until it is measured and laid out, so this forces
        // a 480x800 layout before asking for a holder.
        room.chattingRoom_receivedMsgsRV.measure(0, 0);
        room.chattingRoom_receivedMsgsRV.layout(0, 0, 480, 800);
        return room.chattingRoom_receivedMsgsRV.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void chatReusesTheirConversationSendsAndGoesBack() throws Exception {
        Map<String, Object> earlier = new HashMap<>();
        earlier.put("name", "Them");
        earlier.put("message", "hi");
        earlier.put("time", "now");
        earlier.put("senderId", me[0]);
        // Seeds one message under the key them-me, so a conversation already exists before the
        // chat opens.
        FirebaseDatabase.getInstance().getReference().child(them[0] + "-" + me[0]).push().updateChildren(earlier);

        chattingRoomActivity room = openChat();
        assertEquals("Them", room.chattingRoom_otherNameTV.getText().toString());
        // The existing them-me key is used, rather than a new me-then-them key being created.
        assertEquals(them[0] + "-" + me[0], Session.getInstance().getChattingID());
        TestBackend.waitFor(() -> room.chattingRoom_receivedMsgsRV.getAdapter() != null);
        assertEquals("hi", message(room, 0, R.id.chatItem_otherMessageTV).getText().toString());
        assertEquals(View.GONE, message(room, 0, R.id.chatItem_myMessageTV).getVisibility());

        // The first click is made with the field still empty; the count check below expects
        // exactly two items, the seeded one plus "hello", so that empty send adds nothing.
        room.chattingRoom_sendMsgBtn.performClick();
        room.chattingRoom_sendMsgET.setText("hello");
        room.chattingRoom_sendMsgBtn.performClick();
        TestBackend.waitFor(() -> room.chattingRoom_receivedMsgsRV.getAdapter().getItemCount() == 2);
        assertEquals("hello", message(room, 1, R.id.chatItem_myMessageTV).getText().toString());
        // Waits until the activity has logged under the tag notifyResponse after the send.
        TestBackend.waitFor(() -> !ShadowLog.getLogsForTag("notifyResponse").isEmpty());

        room.onBackPressed();
        assertEquals(diamondActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertTrue(room.isFinishing());
    }

    @Test
    public void aClosedChatStopsListening() throws Exception {
        chattingRoomActivity room = openChat();
        // A second room is built, set up and destroyed at once. After the live room sends a
        // message, the destroyed one must still have no adapter.
        chattingRoomActivity closed = Robolectric.buildActivity(chattingRoomActivity.class).setup().destroy().get();
        room.chattingRoom_sendMsgET.setText("still there?");
        room.chattingRoom_sendMsgBtn.performClick();
        TestBackend.waitFor(() -> room.chattingRoom_receivedMsgsRV.getAdapter() != null);
        assertNull(closed.chattingRoom_receivedMsgsRV.getAdapter());
    }

    @Test
    public void chatCreatesANewConversationWhenNoneExists() throws Exception {
        chattingRoomActivity room = openChat();
        // With no seeded conversation, the key is me-them, the reverse of the seeded case above.
        String id = me[0] + "-" + them[0];
        assertEquals(id, Session.getInstance().getChattingID());
        // A one-element array lets the anonymous listener hand its result to the waitFor lambda,
        // which can only capture effectively final variables.
        Object[] stored = new Object[1];
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                stored[0] = dataSnapshot.child(id).getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Holds the test until the root snapshot has a value under me-them, which shows that
        // opening the chat wrote that conversation.
        TestBackend.waitFor(() -> stored[0] != null);
        assertFalse(room.isFinishing());
    }
}
