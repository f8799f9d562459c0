/*
 * Whenever Firebase reports a refreshed instance ID token, saves it under the Firebase token key
 * in the app's private shared preferences. Despite the method's name, nothing is sent over the
 * network here; other code reads the stored value.
 */
package rich.therichest;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import rich.therichest.Utils.Constants;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "fireBaseService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        SharedPreferences pref = getSharedPreferences(Constants.mySharedPreferenceName, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(Constants.mySharedPreference_fireBaseToken, token);
        // apply() writes to disk in the background and does not report failure.
        editor.apply();
    }

}
