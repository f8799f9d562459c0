/*
 * Hosts one of two fragments in a single container and records which one is shown as a string tag.
 * onCreate binds the switch button, then shows the log-in fragment through showFragment.
 * showFragment sets the tag and the button's label. Each click reads the tag and calls
 * showFragment with the other one.
 */
package rich.therichest.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import rich.therichest.Fragments.loginFragment;
import rich.therichest.Fragments.signUpFragment;
import rich.therichest.R;
import rich.therichest.Utils.Constants;

/**
 * Log-in and sign-up screen. It opens on the log-in part, and the button below switches between
 * the two parts.
 */
public class loginSignUpActivity extends AppCompatActivity {
    @BindView(R.id.loginSignUp_switchBT)
    Button loginSignUp_switchBT;
    private String shownFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_sign_up);
        // Binding must follow setContentView because the button is looked up in the inflated
        // layout, and showFragment below writes to that button, so it must come after binding.
        ButterKnife.bind(this);
        showFragment(Constants.Login_Fragment);
        loginSignUp_switchBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The showFragment call above sets shownFragment before any click can arrive, so
                // it is not null here.
                if (shownFragment.equals(Constants.Login_Fragment)) {
                    showFragment(Constants.SignUp_Fragment);
                } else {
                    showFragment(Constants.Login_Fragment);
                }
            }
        });
    }

    /**
     * Any tag other than Constants.Login_Fragment selects the sign-up fragment. Each call creates
     * a new fragment, so text typed into the previous one is not kept.
     */
    private void showFragment(String tag) {
        Fragment fragment;
        if (tag.equals(Constants.Login_Fragment)) {
            fragment = new loginFragment();
            loginSignUp_switchBT.setText(R.string.go_to_sign_up);
        } else {
            fragment = new signUpFragment();
            loginSignUp_switchBT.setText(R.string.go_to_log_in);
        }
        shownFragment = tag;
        // replace removes whatever fragment is in the container, so only one of the two is
        // attached at a time; commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginSignUp_containerFL, fragment, tag)
                .commit();
    }
}
