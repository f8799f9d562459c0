/*
 * Connects the ten annotated view fields of profileActivity to the views in its layout, and clears
 * them again in unbind. The one-argument constructor searches under the activity window's decor
 * view, so it only works once the content view has been set; the two-argument form searches the
 * root it is given. Each lookup fails with an exception when the id is absent or the view has
 * another type, so the layout must contain all ten ids with matching view types.
 */
package rich.therichest.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rich.therichest.R;

public class profileActivity_ViewBinding implements Unbinder
{
   /**
    * Held only between binding and unbind; null afterwards marks the bindings as cleared.
    */
   private profileActivity target;

   @UiThread
   public profileActivity_ViewBinding(profileActivity target)
   {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public profileActivity_ViewBinding(profileActivity target, View source)
   {
      this.target = target;

      target.profile_imageViewIV = Utils.findRequiredViewAsType(source, R.id.profile_imageViewIV, "field 'profile_imageViewIV'", ImageView.class);
      target.profile_addImageIV = Utils.findRequiredViewAsType(source, R.id.profile_addImageIV, "field 'profile_addImageIV'", ImageView.class);
      target.profile_userNameET = Utils.findRequiredViewAsType(source, R.id.profile_userNameET, "field 'profile_userNameET'", EditText.class);
      target.profile_userNameTV = Utils.findRequiredViewAsType(source, R.id.profile_userNameTV, "field 'profile_userNameTV'", TextView.class);
      target.profile_userEmailTV = Utils.findRequiredViewAsType(source, R.id.profile_userEmailTV, "field 'profile_userEmailTV'", TextView.class);
      target.profile_userEmailET = Utils.findRequiredViewAsType(source, R.id.profile_userEmailET, "field 'profile_userEmailET'", EditText.class);
      target.profile_numberOfVisitorsBT = Utils.findRequiredViewAsType(source, R.id.profile_numberOfVisitorsBT, "field 'profile_numberOfVisitorsBT'", Button.class);
      target.profile_doneEditBT = Utils.findRequiredViewAsType(source, R.id.profile_doneEditBT, "field 'profile_doneEditBT'", Button.class);
      target.profile_userPointsTV = Utils.findRequiredViewAsType(source, R.id.profile_userPointsTV, "field 'profile_userPointsTV'", TextView.class);
      target.profile_userChatBT = Utils.findRequiredViewAsType(source, R.id.profile_userChatBT, "field 'profile_userChatBT'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind()
   {
      profileActivity target = this.target;
      // Calling unbind a second time throws instead of passing silently; after the first call the
      // activity's view fields are null and must not be used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.profile_imageViewIV = null;
      target.profile_addImageIV = null;
      target.profile_userNameET = null;
      target.profile_userNameTV = null;
      target.profile_userEmailTV = null;
      target.profile_userEmailET = null;
      target.profile_numberOfVisitorsBT = null;
      target.profile_doneEditBT = null;
      target.profile_userPointsTV = null;
      target.profile_userChatBT = null;
   }
}
