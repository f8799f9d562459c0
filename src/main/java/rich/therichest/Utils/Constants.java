/*
 * String keys shared across the app: fragment tags, the name of one shared preferences file, and
 * the keys under which the signed-in user's details and tokens are stored there.
 */
package rich.therichest.Utils;

public class Constants {

    /*Fragments*/
    public static final String Login_Fragment = "Login_Fragment";
    /**
     * Each fragment tag is the same text as its constant's name.
     */
    public static final String SignUp_Fragment = "SignUp_Fragment";

    /*Preferences*/
    public static final String mySharedPreferenceName = "richestShared";

    /**
     * Keys inside the richestShared preferences file; writing and reading code must use the same
     * key for a stored value to be found again.
     */
    public static final String mySharedPreference_userID = "userID";
    public static final String mySharedPreference_userName = "userName";
    public static final String mySharedPreference_userEmail = "userEmail";
    public static final String mySharedPreference_userPhoneNumber = "userPhoneNumber";
    public static final String mySharedPreference_userPicture = "userPicture";
    public static final String mySharedPreference_userToken = "userToken";
    public static final String mySharedPreference_fireBaseToken = "firebase";
}
