/*
 * Shows one chat conversation stored in Firebase Realtime Database and lets the signed-in user
 * post to it. The conversation node, the other user's name and the current user's name all come
 * from Session. onCreate binds the views, then setChattingData attaches a child listener whose
 * callbacks pass each snapshot to update_Message, which appends to ChatList and rebuilds the list
 * view. The send button pushes a new child with name, message, time and senderId and asks mainAPIs
 * to send a notification. Firebase then reports that new child to the same listener, so the
 * sender's own message reaches the list the same way as incoming ones.
 */
package rich.therichest.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rich.therichest.Adapters.chatListAdapter;
import rich.therichest.Customs.CustomTextView;
import rich.therichest.R;
import rich.therichest.Services.mainAPIs;
import rich.therichest.internalStorage.Session;
import rich.therichest.systemModels.pojo_chat;

public class chattingRoomActivity extends AppCompatActivity {
    @BindView(R.id.chattingRoom_sendMsgET)
    EditText chattingRoom_sendMsgET;
    @BindView(R.id.chattingRoom_sendMsgBtn)
    Button chattingRoom_sendMsgBtn;
    @BindView(R.id.chattingRoom_receivedMsgsRV)
    RecyclerView chattingRoom_receivedMsgsRV;
    @BindView(R.id.chattingRoom_otherNameTV)
    CustomTextView chattingRoom_otherNameTV;
    private View view;
    private String conversationID, userName;
    /**
     * Entries are only ever appended, never replaced or removed; a changed child is added as a new
     * entry too.
     */
    private ArrayList<pojo_chat> ChatList = new ArrayList<pojo_chat>();
    private DatabaseReference conversationDB;
    private chatListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ChildEventListener childEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chatting_room);
        ButterKnife.bind(this);
        // A detached view that is never added to the layout; it is only handed to mainAPIs calls.
        view = new View(this);
        // setChattingData must run before the click handler is set, because the handler uses
        // conversationDB and userName.
        setChattingData();
        setChattingRoom_sendMsgBtn();
    }

    private void setChattingData() {
        chattingRoom_otherNameTV.setText("" + Session.getInstance().getRichUser().getName());
        conversationID = Session.getInstance().getChattingID();
        userName = Session.getInstance().getCurrentUser().getName();
        // The conversation is a direct child of the database root, keyed by the session's chatting
        // ID.
        conversationDB = FirebaseDatabase.getInstance().getReference().getRoot().child(conversationID);
        // onChildAdded fires once for every stored message and then for each new one, so the list
        // fills from history first. It is removed in onDestroy.
        childEventListener = conversationDB.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                update_Message(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                update_Message(dataSnapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void setChattingRoom_sendMsgBtn() {
        chattingRoom_sendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = chattingRoom_sendMsgET.getText().toString();
                // Only an empty field is ignored; text made only of spaces is still sent.
                if (message.length() > 0) {
                    Date date = new Date();
                    // Short date plus medium time in the device's default locale, stored as
                    // display text rather than as a sortable timestamp.
                    String dateSTR = DateFormat.getDateTimeInstance(
                            DateFormat.SHORT, DateFormat.MEDIUM).format(date);
                    Log.d("time", dateSTR);
                    // push() creates a child under a new unique key that sorts by creation time,
                    // so the listener delivers messages in the order they were sent.
                    DatabaseReference childRoot = conversationDB.push();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name", userName);
                    map.put("message", message);
                    map.put("time", dateSTR);
                    map.put("senderId", String.valueOf(Session.getInstance().getCurrentUser().getId()));
                    // All four fields are written to the new child in one update.
                    childRoot.updateChildren(map);
                    mainAPIs.sendNotification(chattingRoomActivity.this, chattingRoomActivity.this.view,
                            String.valueOf(Session.getInstance().getCurrentUser().getId()), message);
                }
            }
        });
    }

    /**
     * Each field is read as a String; a missing field yields null, and a stored value of another
     * type would make the cast throw.
     */
    private void update_Message(DataSnapshot dataSnapshot) {
        String chatUserName = (String) dataSnapshot.child("name").getValue();
        String chatMessage = (String) dataSnapshot.child("message").getValue();
        String chatMessageTime = (String) dataSnapshot.child("time").getValue();
        String senderID = (String) dataSnapshot.child("senderId").getValue();
        ChatList.add(new pojo_chat(chatUserName, chatMessage, chatMessageTime, senderID));
        setChattingRoom_receivedMsgsRV(ChatList);
    }

    /**
     * Every call builds a new layout manager and adapter over the whole list and scrolls to the
     * last item. It is only called after an add, so the list is never empty here and the scroll
     * index is at least 0.
     */
    private void setChattingRoom_receivedMsgsRV(ArrayList<pojo_chat> allChatList) {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chattingRoom_receivedMsgsRV.setLayoutManager(layoutManager);
        adapter = new chatListAdapter(allChatList, this, String.valueOf(Session.getInstance().getCurrentUser().getId()));
        chattingRoom_receivedMsgsRV.setAdapter(adapter);
        chattingRoom_receivedMsgsRV.scrollToPosition(allChatList.size() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // conversationDB and childEventListener are always set in onCreate, so they are non-null
        // here.
        conversationDB.removeEventListener(childEventListener);
    }

    @Override
    public void onBackPressed() {
        // Starts the diamond screen and finishes this one.
        startActivity(new Intent(this, diamondActivity.class));
        finish();
    }
}
