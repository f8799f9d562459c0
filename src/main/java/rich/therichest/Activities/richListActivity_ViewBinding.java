/*
 * Binds richListActivity's single RecyclerView field to the layout view with the id richList_RV,
 * failing if that view is missing or of another type; unbind nulls the field, and a second unbind
 * throws IllegalStateException.
 */
package rich.therichest.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rich.therichest.R;

public class richListActivity_ViewBinding implements Unbinder
{
   private richListActivity target;

   @UiThread
   public richListActivity_ViewBinding(richListActivity target)
   {
      // Uses the window's decor view as the search root, so the activity's content view must
      // already be set.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public richListActivity_ViewBinding(richListActivity target, View source)
   {
      this.target = target;

      target.richList_RV = Utils.findRequiredViewAsType(source, R.id.richList_RV, "field 'richList_RV'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind()
   {
      richListActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.richList_RV = null;
   }
}
