/*
 * Inflates the log-in form. On a button press it passes the typed email and password, together
 * with diamondActivity.class, to mainAPIs.Login. If either field is empty, it shows the red error
 * toast from CustomToast instead.
 */
package rich.therichest.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import rich.therichest.Activities.diamondActivity;
import rich.therichest.Customs.CustomToast;
import rich.therichest.R;
import rich.therichest.Services.mainAPIs;

/**
 * The log-in part of loginSignUpActivity. A successful log-in goes back to the home screen.
 */
public class loginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds this view to the container itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The fields are final so the anonymous listener can read them; their text is read at
        // click time, not at inflation.
        final EditText login_emailET = view.findViewById(R.id.login_emailET);
        final EditText login_passwordET = view.findViewById(R.id.login_passwordET);
        Button login_BT = view.findViewById(R.id.login_BT);
        login_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = login_emailET.getText().toString();
                String password = login_passwordET.getText().toString();
                // Only an exactly empty field is rejected; text made only of spaces passes and is
                // sent as typed.
                if (!email.equals("") && !password.equals("")) {
                    mainAPIs.Login(getActivity(), v, email, password, diamondActivity.class);
                } else {
                    new CustomToast().Show_Toast_Error(getActivity(), v, "please check fields !!");
                }
            }
        });
        return view;
    }
}
