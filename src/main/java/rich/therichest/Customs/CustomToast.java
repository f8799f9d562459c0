package rich.therichest.Customs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a message as a toast. An error toast is white text on red, so it stands apart from the
 * plain one.
 */
public class CustomToast {

    public void Show_Toast(Context context, View view, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void Show_Toast_Error(Context context, View view, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        TextView errorTV = new TextView(context);
        errorTV.setText(message);
        errorTV.setTextColor(Color.WHITE);
        errorTV.setBackgroundColor(Color.rgb(183, 28, 28));
        errorTV.setPadding(32, 16, 32, 16);
        toast.setView(errorTV);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
        toast.show();
    }
}
