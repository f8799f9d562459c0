/*
 * Collects a name, an email and a password and, on a button press, passes all three to
 * mainAPIs.Register. If any of them is empty, it shows the red error toast instead. The fragment
 * keeps no state of its own; every click reads the three fields anew.
 */
package rich.therichest.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import rich.therichest.Customs.CustomToast;
import rich.therichest.R;
import rich.therichest.Services.mainAPIs;

/**
 * The sign-up part of loginSignUpActivity.
 */
public class signUpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the activity's
        // container.
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        final EditText signUp_nameET = view.findViewById(R.id.signUp_nameET);
        final EditText signUp_emailET = view.findViewById(R.id.signUp_emailET);
        final EditText signUp_passwordET = view.findViewById(R.id.signUp_passwordET);
        Button signUp_BT = view.findViewById(R.id.signUp_BT);
        signUp_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = signUp_nameET.getText().toString();
                String email = signUp_emailET.getText().toString();
                String password = signUp_passwordET.getText().toString();
                // All three fields must be non-empty, but whitespace counts as filled; for
                // example, a name of one space is sent as it is.
                if (!name.equals("") && !email.equals("") && !password.equals("")) {
                    // getActivity() supplies the context, and v is the clicked button.
                    mainAPIs.Register(getActivity(), v, name, email, password);
                } else {
                    new CustomToast().Show_Toast_Error(getActivity(), v, "please check fields !!");
                }
            }
        });
        return view;
    }
}
