/*
 * Assigns loginSignUpActivity's switch button from a view tree and clears it again on unbind;
 * ButterKnife.bind in that activity creates this binder.
 */
package rich.therichest.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rich.therichest.R;

public class loginSignUpActivity_ViewBinding implements Unbinder {
    private loginSignUpActivity target;

    @UiThread
    public loginSignUpActivity_ViewBinding(loginSignUpActivity target) {
        // With no view given, the lookup runs on the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public loginSignUpActivity_ViewBinding(loginSignUpActivity target, View source) {
        this.target = target;

        target.loginSignUp_switchBT = Utils.findRequiredViewAsType(source, R.id.loginSignUp_switchBT, "field 'loginSignUp_switchBT'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        loginSignUpActivity target = this.target;
        // Because the first unbind nulls target, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginSignUp_switchBT = null;
    }
}
