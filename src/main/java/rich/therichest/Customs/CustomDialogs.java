package rich.therichest.Customs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.widget.ProgressBar;

public class CustomDialogs {

    /**
     * A spinner that the caller shows while a request runs and dismisses when it answers.
     */
    public static Dialog LoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Tells the user that the backend no longer accepts this version of the app.
     */
    public static Dialog versionDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle("The Richest")
                .setMessage("This version is out of date, please update the app.")
                .setPositiveButton("OK", null)
                .create();
    }
}
