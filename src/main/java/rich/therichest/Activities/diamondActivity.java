/*
 * Main menu screen. It gates the profile, top-10 and add-points buttons on a user token kept in
 * shared preferences and sends users without a token to loginSignUpActivity. The sign-out label is
 * shown only when that token is non-empty. It also moves the background image with the
 * accelerometer. The sensor listener is registered in onResume and removed in onPause, so the
 * image moves only while the screen is in the foreground. onCreate also runs the version check and
 * the rate-this-app dialog logic.
 */
package rich.therichest.Activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kobakei.ratethisapp.RateThisApp;

import rich.therichest.R;
import rich.therichest.Services.mainAPIs;
import rich.therichest.SnakeGame.snakeGameActivity;
import rich.therichest.Utils.Constants;

public class diamondActivity extends AppCompatActivity implements SensorEventListener {
    private int position = 0;
    @BindView(R.id.diamond_My_profile_BT)
    Button diamond_My_profile_BT;
    @BindView(R.id.diamond_add_points_BT)
    Button diamond_add_points_BT;
    @BindView(R.id.diamond_Top_10_BT)
    Button diamond_Top_10_BT;
    @BindView(R.id.diamond_bgIV)
    ImageView diamond_bgIV;
    @BindView(R.id.diamond_signOutTV)
    TextView diamond_signOutTV;
    /**
     * The image offset set by the latest accelerometer reading.
     */
    public static int x, y;
    /**
     * Both sensor fields are set by setDiamond_bgIV in onCreate and are used later by onResume.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diamond);
        ButterKnife.bind(this);
        view = new View(this);
        // The version check runs each time the screen is created, and is given the detached view
        // made on the line above.
        mainAPIs.checkVersion(this, view);
        setButtonsActions();
        setDiamond_signOutTV();
        setDiamond_bgIV();
        // RateThisApp.onCreate has to run before showRateDialogIfNeeded.
        RateThisApp.onCreate(this);
// If the condition is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(this);
    }

    private void setDiamond_bgIV() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME gives frequent readings, so the image follows the tilt closely.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering matches the registration in onResume and stops readings while the screen
        // is not in the foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Each reading is truncated to int and becomes the offset, so the image shifts with
            // the tilt and comes back when the device is level. Example: values[0] = 2.7 puts x
            // at -2 px. A reading between -1 and 1 leaves it at 0.
            x = -(int) sensorEvent.values[0];
            // Unlike x, y uses the raw reading, so the two axes respond in opposite senses.
            y = (int) sensorEvent.values[1];
            // setX and setY place the view at that absolute position rather than adding to its
            // current one.
            diamond_bgIV.setY(y);
            diamond_bgIV.setX(x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    private void setButtonsActions() {
        diamond_My_profile_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a missing token sends the user to login here; an empty stored token still
                // counts as signed in, unlike the sign-out check below.
                String currentToken = getSharedPreferences(Constants.mySharedPreferenceName, MODE_PRIVATE).getString(Constants.mySharedPreference_userToken, null);
                if (currentToken != null) {
                    // The profile button and the add-points button both fetch user details first
                    // and differ only in the screen opened afterwards.
                    mainAPIs.getUserDetails(diamondActivity.this, diamondActivity.this.view, profileActivity.class);
                } else {
                    startActivity(new Intent(diamondActivity.this, loginSignUpActivity.class));
                }
            }
        });
        diamond_Top_10_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentToken = getSharedPreferences(Constants.mySharedPreferenceName, MODE_PRIVATE).getString(Constants.mySharedPreference_userToken, null);
                if (currentToken != null) {
                    // The top-10 button fetches the rich-people list before it opens
                    // richListActivity.
                    mainAPIs.getRichPeople(diamondActivity.this, diamondActivity.this.view, richListActivity.class);
                } else {
                    startActivity(new Intent(diamondActivity.this, loginSignUpActivity.class));
                }
            }
        });
        diamond_add_points_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentToken = getSharedPreferences(Constants.mySharedPreferenceName, MODE_PRIVATE).getString(Constants.mySharedPreference_userToken, null);
                if (currentToken != null) {
                    mainAPIs.getUserDetails(diamondActivity.this, diamondActivity.this.view, snakeGameActivity.class);
                } else {
                    startActivity(new Intent(diamondActivity.this, loginSignUpActivity.class));
                }
            }
        });
    }

    private void setDiamond_signOutTV() {
        String currentToken = getSharedPreferences(Constants.mySharedPreferenceName, MODE_PRIVATE).getString(Constants.mySharedPreference_userToken, null);
        // Visibility is decided once, in onCreate; it is not rechecked when the screen resumes.
        if (currentToken != null && currentToken.length() > 0) {
            diamond_signOutTV.setVisibility(View.VISIBLE);
        } else {
            diamond_signOutTV.setVisibility(View.GONE);
        }
        diamond_signOutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainAPIs.Logout(diamondActivity.this, diamondActivity.this, diamondActivity.this.view);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and every activity below it in the same task, so Back leaves the
        // app instead of going back to an earlier screen.
        finishAffinity();
    }
}
