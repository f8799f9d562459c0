/*
 * Shows the rich-user list held in the session as a full-screen vertical RecyclerView, and on
 * creation lets RateThisApp decide whether to offer its rating dialog.
 */
package rich.therichest.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;

import rich.therichest.Adapters.richListAdapter;
import rich.therichest.R;
import rich.therichest.internalStorage.Session;
import rich.therichest.systemModels.pojo_richUser;

public class richListActivity extends AppCompatActivity
{
   @BindView(R.id.richList_RV)
   RecyclerView richList_RV;
   private LinearLayoutManager layoutManager;
   private richListAdapter richAdapter;
   private View view;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // The window feature must be requested before setContentView, or Android rejects it.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_rich_list);

      ButterKnife.bind(this);
      view = new View(this);

      // The adapter is built once here from the session's list; this screen itself never rebuilds
      // it.
      setRichList_RV(Session.getInstance().getRichUsers());

      // onCreate records this launch for RateThisApp, so it must come before the check that
      // decides whether the dialog appears.
      RateThisApp.onCreate(this);
      // Show a dialog if meets conditions
      RateThisApp.showRateDialogIfNeeded(this);
   }

   private void setRichList_RV(ArrayList<pojo_richUser> richUsersArrayList)
   {
      // Vertical and not reversed, so the first item of the list sits at the top.
      layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      richList_RV.setLayoutManager(layoutManager);
      richAdapter = new richListAdapter(richUsersArrayList, this);
      richList_RV.setAdapter(richAdapter);
   }
}
