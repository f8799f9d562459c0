/*
 * Fills the five annotated view fields of diamondActivity and clears them again. The constructors
 * look up each view by its resource ID in the given root and assign it to the matching activity
 * field. unbind sets those fields back to null and may run only once per binding.
 */
package rich.therichest.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rich.therichest.R;

public class diamondActivity_ViewBinding implements Unbinder {
    private diamondActivity target;

    @UiThread
    public diamondActivity_ViewBinding(diamondActivity target) {
        // Without a given root, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public diamondActivity_ViewBinding(diamondActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.diamond_My_profile_BT = Utils.findRequiredViewAsType(source, R.id.diamond_My_profile_BT, "field 'diamond_My_profile_BT'", Button.class);
        target.diamond_add_points_BT = Utils.findRequiredViewAsType(source, R.id.diamond_add_points_BT, "field 'diamond_add_points_BT'", Button.class);
        target.diamond_Top_10_BT = Utils.findRequiredViewAsType(source, R.id.diamond_Top_10_BT, "field 'diamond_Top_10_BT'", Button.class);
        target.diamond_bgIV = Utils.findRequiredViewAsType(source, R.id.diamond_bgIV, "field 'diamond_bgIV'", ImageView.class);
        target.diamond_signOutTV = Utils.findRequiredViewAsType(source, R.id.diamond_signOutTV, "field 'diamond_signOutTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        diamondActivity target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.diamond_My_profile_BT = null;
        target.diamond_add_points_BT = null;
        target.diamond_Top_10_BT = null;
        target.diamond_bgIV = null;
        target.diamond_signOutTV = null;
    }
}
