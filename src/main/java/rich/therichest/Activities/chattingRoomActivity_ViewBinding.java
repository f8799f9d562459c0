/*
 * Fills the four annotated view fields of chattingRoomActivity and clears them again. The
 * constructors look up each view by its resource ID in the given root and assign it to the
 * matching activity field. unbind sets those fields back to null and may run only once per
 * binding.
 */
package rich.therichest.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rich.therichest.Customs.CustomTextView;
import rich.therichest.R;

public class chattingRoomActivity_ViewBinding implements Unbinder {
    private chattingRoomActivity target;

    @UiThread
    public chattingRoomActivity_ViewBinding(chattingRoomActivity target) {
        // Without a given root, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public chattingRoomActivity_ViewBinding(chattingRoomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.chattingRoom_sendMsgBtn = Utils.findRequiredViewAsType(source, R.id.chattingRoom_sendMsgBtn, "field 'chattingRoom_sendMsgBtn'", Button.class);
        target.chattingRoom_sendMsgET = Utils.findRequiredViewAsType(source, R.id.chattingRoom_sendMsgET, "field 'chattingRoom_sendMsgET'", EditText.class);
        target.chattingRoom_receivedMsgsRV = Utils.findRequiredViewAsType(source, R.id.chattingRoom_receivedMsgsRV, "field 'chattingRoom_receivedMsgsRV'", RecyclerView.class);
        target.chattingRoom_otherNameTV = Utils.findRequiredViewAsType(source, R.id.chattingRoom_otherNameTV, "field 'chattingRoom_otherNameTV'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        chattingRoomActivity target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chattingRoom_sendMsgBtn = null;
        target.chattingRoom_sendMsgET = null;
        target.chattingRoom_receivedMsgsRV = null;
        target.chattingRoom_otherNameTV = null;
    }
}
