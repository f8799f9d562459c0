/*
 * Wraps the app's calls to its REST backend in static methods that share one pattern: check for an
 * active network, show a loading dialog from CustomDialogs for most calls, build the request with
 * Fast Android Networking, and handle the JSON reply in callbacks. Authenticated calls read the
 * bearer token that Login writes into the app's SharedPreferences and that Logout clears, so Login
 * has to succeed before those calls work. Successful fetches store parsed models in the Session
 * singleton and then open the activity class the caller passed in. Failures are logged, and most
 * of them show a toast, often built from the server's "errors" field.
 */
package rich.therichest.Services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rich.therichest.Customs.CustomDialogs;
import rich.therichest.Customs.CustomToast;
import rich.therichest.Utils.Constants;
import rich.therichest.Utils.URLS;
import rich.therichest.internalStorage.Session;
import rich.therichest.systemModels.pojo_richUsers;
import rich.therichest.systemModels.pojo_user;

public class mainAPIs {
    /**
     * Fetches the signed-in user's profile with the stored token and parses it into pojo_user. It
     * stores the result as Session's current user, marks it "Mine" so screens can tell it apart
     * from a profile set by getPerson, and then starts toContext. On error it only dismisses the
     * dialog and logs, so the caller stays on its current screen with Session unchanged.
     */
    public static void getUserDetails(Context context, View view, Class toContext) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {

            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();
            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            // When no token has been stored, getString returns null and string concatenation turns
            // the header into the literal text "Bearer null".
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            AndroidNetworking.get(URLS.getUserDetails)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("userDetailsResponse", response.toString());
                            LoadingDialog.dismiss();
                            // Pretty printing only changes what Gson writes, not how it reads, so
                            // fromJson maps the reply's field names onto pojo_user the same way
                            // without it.
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            pojo_user userModel = gson.fromJson(response.toString(), pojo_user.class);
                            Session.getInstance().setCurrentUser(userModel);
                            Session.getInstance().setVisitorOrMine("Mine");
                            context.startActivity(new Intent(context, toContext));
                        }

                        @Override
                        public void onError(ANError anError) {
                            LoadingDialog.dismiss();
                            Log.d("userDetailsResponseErr", "" + anError.getErrorCode());
                            Log.d("userDetailsResponseErr", "" + anError.getErrorBody());

                        }
                    });
        }
    }

    /**
     * Sends the installed versionName to the server without a login token. A successful reply is
     * only logged. CustomDialogs.versionDialog is shown only from onError, that is, when the
     * request fails or the server answers with an error status.
     */
    public static void checkVersion(Context context, View view) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            String version = "";
            try {
                // If the package lookup throws, version keeps its initial value and that value is
                // still sent in the body.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            JSONObject versionObj = new JSONObject();
            try {
                versionObj.put("version", version);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("dataSent", versionObj.toString());
            AndroidNetworking.post(URLS.checkVersion)
                    .addJSONObjectBody(versionObj)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("versionResponse", response.toString());
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.d("versionResponseErr", "" + anError.getErrorCode());
                            Log.d("versionResponseErr", "" + anError.getErrorBody());
                            Dialog dialog = CustomDialogs.versionDialog(context);
                            dialog.show();
                        }
                    });
        }
    }

    /**
     * Loads the list of rich users with the stored token and keeps only the list that
     * getRichPeople extracts from the parsed pojo_richUsers. It puts that list into Session and
     * then starts toContext, which is expected to read it from there. Errors leave Session's
     * previous list in place.
     */
    public static void getRichPeople(Context context, View view, Class toContext) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {

            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();

            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            AndroidNetworking.get(URLS.richPeople)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("richPeopleResponse", response.toString());
                            LoadingDialog.dismiss();
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            pojo_richUsers richUserModel = gson.fromJson(response.toString(), pojo_richUsers.class);
                            // Only the inner list survives in Session; the pojo_richUsers wrapper
                            // itself is discarded once this callback returns.
                            Session.getInstance().setRichUsers(richUserModel.getRichPeople());
                            context.startActivity(new Intent(context, toContext));
                        }

                        @Override
                        public void onError(ANError anError) {
                            LoadingDialog.dismiss();
                            Log.d("richPeopleResponseErr", "" + anError.getErrorCode());
                            Log.d("richPeopleResponseErr", "" + anError.getErrorBody());
                        }
                    });
        }
    }

    /**
     * Loads one user by ID into Session as the current user, marked "yours", and then opens
     * toContext. This overwrites any profile that getUserDetails stored, so the signed-in user's
     * data must be fetched again to show it.
     */
    public static void getPerson(Context context, View view, Class toContext, String userID) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();

            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            // The ID is concatenated directly onto URLS.showUser with no separator added, so the
            // base string alone decides the final path.
            AndroidNetworking.get(URLS.showUser + userID)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("showUserResponse", response.toString());
                    LoadingDialog.dismiss();
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    pojo_user userModel = gson.fromJson(response.toString(), pojo_user.class);
                    Session.getInstance().setCurrentUser(userModel);
                    // From here on, Session's current user is the viewed person; addPointsToUser
                    // reads name and email from whichever user Session holds at that moment.
                    Session.getInstance().setVisitorOrMine("yours");
                    context.startActivity(new Intent(context, toContext));
                }

                @Override
                public void onError(ANError anError) {
                    LoadingDialog.dismiss();
                    Log.d("showUserResponseErr", "" + anError.getErrorCode());
                    Log.d("showUserResponseErr", "" + anError.getErrorBody());
                }
            });
        }
    }

    /**
     * Sends a PATCH with the new name and email and reports the outcome only through a toast.
     * Session's current user is not updated here, so the screens show the new values only after
     * the profile is fetched again.
     */
    public static void editProfile(Context context, View view, String name, String email) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();
            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            // Both fields go in every request. A null argument makes org.json's put drop that key
            // instead of sending null.
            JSONObject profileObj = new JSONObject();
            try {
                profileObj.put("name", name);
                profileObj.put("email", email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidNetworking.patch(URLS.editProfile)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .addJSONObjectBody(profileObj)
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("editProfileResponse", response.toString());
                    LoadingDialog.dismiss();
                    new CustomToast().Show_Toast(context, view, "Done editing");
                }

                @Override
                public void onError(ANError anError) {
                    LoadingDialog.dismiss();
                    Log.d("editProfileResponseErr", "" + anError.getErrorCode());
                    Log.d("editProfileResponseErr", "" + anError.getErrorBody());
                    new CustomToast().Show_Toast_Error(context, view, "Editing failed, please try again");
                }
            });
        }
    }

    /**
     * Sets the current user's points on the server through the same PATCH endpoint as editProfile,
     * with no loading dialog. Before calling it, Session must hold a current user, and points must
     * be a decimal integer string, because it is parsed only after the server accepts it.
     */
    public static void addPointsToUser(Context context, View view, String points) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            JSONObject profileObj = new JSONObject();
            try {
                // Name and email are resent unchanged from Session, so the request carries the
                // full profile alongside the new points value.
                profileObj.put("name", Session.getInstance().getCurrentUser().getName());
                profileObj.put("email", Session.getInstance().getCurrentUser().getEmail());
                profileObj.put("points", points);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidNetworking.patch(URLS.editProfile)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .addJSONObjectBody(profileObj)
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("addPointsResponse", response.toString());
                    // The local model changes only on success. For example, "150" becomes 150 here
                    // and the toast reads "your points Now is 150". A non-integer string would
                    // throw NumberFormatException inside this callback.
                    Session.getInstance().getCurrentUser().setPoints(Integer.parseInt(points));
                    new CustomToast().Show_Toast(context, view, "your points Now is " + points);
                }

                @Override
                public void onError(ANError anError) {
                    Log.d("addPointsResponseErr", "" + anError.getErrorCode());
                    Log.d("addPointsResponseErr", "" + anError.getErrorBody());
                }
            });
        }
    }

    /**
     * Posts a new account without a login token. The account carries the device's Firebase token
     * so the server can address push messages to it. A successful reply only shows a toast asking
     * the user to check their inbox; nothing is stored locally.
     */
    public static void Register(Context context, View view, String name, String email, String password) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();
            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            // The saved Firebase token is preferred. FirebaseInstanceId is asked only when none
            // has been saved, and if that also yields null, org.json's put removes fb_token from
            // the body.
            String fireBaseToken = pref.getString(Constants.mySharedPreference_fireBaseToken, null);
            if (fireBaseToken == null) {
                fireBaseToken = FirebaseInstanceId.getInstance().getToken();
            }
            JSONObject registerObj = new JSONObject();
            try {
                registerObj.put("name", name);
                registerObj.put("email", email);
                registerObj.put("password", password);
                registerObj.put("fb_token", fireBaseToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidNetworking.post(URLS.userRegister)
                    .addJSONObjectBody(registerObj)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LoadingDialog.dismiss();
                            Log.d("registerResponse", response.toString());
                            new CustomToast().Show_Toast(context, view, "Done Register please Check your inbox");
                        }

                        @Override
                        public void onError(ANError anError) {
                            LoadingDialog.dismiss();
                            Log.d("registerResponseErr", "" + anError.getErrorCode());
                            Log.d("registerResponseErr", "" + anError.getErrorBody());
                            try {
                                // This succeeds only when the error body is a JSON object with an
                                // "errors" key. Any other body raises JSONException, and the
                                // generic failure toast is shown instead.
                                String errorMSG = new JSONObject(anError.getErrorBody()).getString("errors");
                                new CustomToast().Show_Toast_Error(context, view, errorMSG);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                new CustomToast().Show_Toast_Error(context, view, "Register failed, please try again");
                            }
                        }
                    });
        }
    }

    /**
     * Posts the credentials and, on success, saves user_id and token into the same preference keys
     * that every authenticated method reads. Only after saving does it start toContext. On error
     * it shows the server's "errors" text when it can be parsed; otherwise it shows nothing beyond
     * the log.
     */
    public static void Login(Context context, View view, String email, String password, Class toContext) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();
            JSONObject loginObj = new JSONObject();
            try {
                loginObj.put("email", email);
                loginObj.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidNetworking.post(URLS.userLogin)
                    .addJSONObjectBody(loginObj)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LoadingDialog.dismiss();
                            Log.d("loginResponse", response.toString());
                            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE).edit();
                            // optString returns an empty string when a key is missing, so a reply
                            // without "token" stores "" rather than null.
                            editor.putString(Constants.mySharedPreference_userID, response.optString("user_id"));
                            editor.putString(Constants.mySharedPreference_userToken, response.optString("token"));
                            // apply writes asynchronously, but the in-memory preferences update at
                            // once, so a request issued from the next activity already sees the
                            // new token.
                            editor.apply();
                            // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an
                            // existing instance of toContext in the task, instead of stacking a
                            // second one on top.
                            context.startActivity(new Intent(context, toContext).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                        @Override
                        public void onError(ANError anError) {
                            LoadingDialog.dismiss();
                            Log.d("loginResponseErr", "" + anError.getErrorCode());
                            Log.d("loginResponseErr", "" + anError.getErrorBody());
                            try {
                                String errorMSG = new JSONObject(anError.getErrorBody()).getString("errors");
                                new CustomToast().Show_Toast_Error(context, view, errorMSG);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Posts a message addressed to user_id with the caller's bearer token. A success is only
     * logged. On failure, the server's "errors" text is shown when it parses, and "Notification
     * not sent" otherwise.
     */
    public static void sendNotification(Context context, View view, String user_id, String message) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            CustomDialogs.LoadingDialog(context);

            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            JSONObject notificationObj = new JSONObject();
            try {
                notificationObj.put("user_id", user_id);
                notificationObj.put("message", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("dataSent", notificationObj.toString());
            AndroidNetworking.post(URLS.sendMessageNotification)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .addJSONObjectBody(notificationObj)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("notifyResponse", response.toString());
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.d("notifyResponseErr", "" + anError.getErrorCode());
                            Log.d("notifyResponseErr", "" + anError.getErrorBody());
                            try {
                                String errorMSG = new JSONObject(anError.getErrorBody()).getString("errors");
                                new CustomToast().Show_Toast_Error(context, view, errorMSG);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                new CustomToast().Show_Toast_Error(context, view, "Notification not sent");
                            }
                        }
                    });
        }

    }

    /**
     * Signs out locally first, by clearing the stored ID and token, and then tells the server. In
     * both callbacks it finishes activity and starts it again from its own launching intent, so
     * the screen rebuilds in the signed-out state whether or not the server accepted the call.
     */
    public static void Logout(Context context, Activity activity, View view) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {

            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();
            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            // The token has to be read before the editor clears it, because the Authorization
            // header below still needs it.
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            SharedPreferences.Editor editor = pref.edit();
            // Putting null into a SharedPreferences editor removes the key, so later getString
            // calls fall back to their default, null.
            editor.putString(Constants.mySharedPreference_userID, null);
            editor.putString(Constants.mySharedPreference_userToken, null);
            editor.apply();
            AndroidNetworking.post(URLS.Logout)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LoadingDialog.dismiss();
                            Log.d("LogoutResponse", response.toString());
                            new CustomToast().Show_Toast_Error(context, view, "Done SignOut !!");
                            // The intent is taken before finish so the same activity class and
                            // extras can be relaunched once the current instance is gone.
                            Intent intent = activity.getIntent();
                            activity.finish();
                            context.startActivity(intent);
                        }

                        @Override
                        public void onError(ANError anError) {
                            LoadingDialog.dismiss();
                            Log.d("LogoutResponseErr", "" + anError.getErrorCode());
                            Log.d("LogoutResponseErr", "" + anError.getErrorBody());
                            try {
                                String errorMSG = new JSONObject(anError.getErrorBody()).getString("errors");
                                new CustomToast().Show_Toast_Error(context, view, errorMSG);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Intent intent = activity.getIntent();
                            activity.finish();
                            context.startActivity(intent);

                        }
                    });
        }
    }

    /**
     * Compresses the bitmap into a JPEG in the cache directory and uploads it as the multipart
     * part "photo" with the bearer token. Progress percentages go only to the log. The outcome is
     * reported by toast, using the server's "errors" text on failure when it parses.
     */
    public static void uploadFile(Context context, View view, Bitmap image) {
        if (!isNetworkConnected(context)) {
            new CustomToast().Show_Toast_Error(context, view, "Please Check Internet Connection ");
        } else {
            Dialog LoadingDialog = CustomDialogs.LoadingDialog(context);
            LoadingDialog.show();
            // The file is written synchronously on the calling thread before the request is built;
            // SaveImage returns null if writing failed.
            File imageFile = SaveImage(context, image);
            SharedPreferences pref = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE);
            String userToken = pref.getString(Constants.mySharedPreference_userToken, null);
            AndroidNetworking.upload(URLS.uploadAvatar)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Authorization", "Bearer " + userToken)
                    .addMultipartFile("photo", imageFile)
                    .setPriority(Priority.HIGH)
                    .build()
                    .setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {
                            // Integer percentage, for example 512 of 2048 bytes gives 51200 / 2048
                            // = 25.
                            Log.d("uploadFileRes", String.valueOf((100 * bytesUploaded) / totalBytes));
                        }
                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LoadingDialog.dismiss();
                            Log.d("uploadFileRes", response.toString());
                            new CustomToast().Show_Toast(context, view, "Done");
                        }

                        @Override
                        public void onError(ANError anError) {
                            LoadingDialog.dismiss();
                            Log.d("uploadFileRes", "error" + anError.getErrorCode());
                            Log.d("uploadFileRes", "error" + anError.getErrorBody());
                            try {
                                String errorMSG = new JSONObject(anError.getErrorBody()).getString("errors");
                                new CustomToast().Show_Toast_Error(context, view, errorMSG);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Reports only whether Android has a default network; it does not test that the server or the
     * internet can be reached. Every public method checks it first and shows a toast instead of
     * sending when it returns false.
     */
    private static Boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null);
    }

    /**
     * Writes the bitmap as a JPEG into the app cache and returns the file, or null if writing
     * failed.
     */
    private static File SaveImage(Context context, Bitmap finalBitmap) {
        // The app's own cache needs no storage permission and is always mounted.
        File myDir = context.getCacheDir();
        myDir.mkdirs();
        Random generator = new Random();
        // nextInt(100) gives 0 to 99, so a draw of 42 names the file "richest42.jpg". Later saves
        // reuse one of these 100 names, and the delete below replaces whichever earlier image had
        // the same name.
        int n = generator.nextInt(100);
        String fname = "richest" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {

            // Quality 40 on JPEG's 0 to 100 scale trades image detail for a smaller upload. The
            // try-with-resources block closes the stream after the flush.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.flush();


        } catch (Exception e) {
            // Any failure while opening or writing the file turns the result into null, so callers
            // receive either a fully written file or null.
            file = null;
            e.printStackTrace();
        }


        return file;
    }
}
