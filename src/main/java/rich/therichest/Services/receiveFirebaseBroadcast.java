/*
 * Turns a broadcast carrying a type and a JSON string into a system notification that opens
 * diamondActivity. onReceive parses the JSON into plain strings: message and sender for the
 * "Message" type, or user id and token otherwise. It hands them to sendOreoNotification on API 26
 * and up, or to sendNotification below that. For an "Activation" payload, both senders write the
 * id and token to the app's shared preferences before notifying. The context field is set at the
 * start of each onReceive and read by both senders.
 */
package rich.therichest.Services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import rich.therichest.Activities.diamondActivity;
import rich.therichest.R;
import rich.therichest.Utils.Constants;

public class receiveFirebaseBroadcast extends BroadcastReceiver {
    /**
     * Replaced on every broadcast; the two senders use it for resources, preferences and system
     * services.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The outer extra only chooses which content keys are read; the type the senders act on is
        // the one inside the JSON.
        String notificationType = intent.getExtras().getString("notificationType");
        String jsonObj = intent.getExtras().getString("json");
        // These start as "" so the senders never receive null. If a getString throws part-way,
        // values read before it are kept and the rest stay "". For example, a JSON with a
        // notificationType but no content object still passes that type on, with empty strings for
        // the other fields.
        String notificationTypeJson = "";
        String userID = "";
        String userToken = "";
        String message = "";
        String sender = "";
        Log.d("firebaseMsg", notificationType + " , " + jsonObj);
        if (notificationType.equals("Message")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonObj);
                // Expected shape: a top-level notificationType plus a content object holding
                // message and sender. Any missing key throws a JSONException, which is printed and
                // then ignored.
                notificationTypeJson = jsonObject.getString("notificationType");
                JSONObject contentObj = jsonObject.getJSONObject("content");
                 message = contentObj.getString("message");
                 sender = contentObj.getString("sender");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // NotificationChannel and setChannelId exist only from API 26 (O), so older devices
            // take the compat builder path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sendOreoNotification(notificationTypeJson, userID, userToken,message,sender);
            } else {
                sendNotification(notificationTypeJson, userID, userToken,message,sender);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonObj);
                notificationTypeJson = jsonObject.getString("notificationType");
                JSONObject contentObj = jsonObject.getJSONObject("content");
                // This branch reads content.user_id and content.token, so message and sender stay
                // "".
                userID = contentObj.getString("user_id");
                userToken = contentObj.getString("token");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sendOreoNotification(notificationTypeJson, userID, userToken,message,sender);
            } else {
                sendNotification(notificationTypeJson, userID, userToken,message,sender);
            }
        }
    }

    /**
     * Pre-O path: only the "Activation" and "Message" types produce a notification, and any other
     * type returns without one.
     */
    private void sendNotification(String notificationType, String userId, String userToken,String chatMessage, String sender) {
        BitmapFactory.decodeResource(context.getResources(), R.drawable.diamond_icon);
        Intent intent = new Intent(context, diamondActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context; REORDER_TO_FRONT
        // brings an existing diamondActivity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        if (notificationType.equals("Activation")) {
            String message = "Your Account is activated Now !!";
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE).edit();
            editor.putString(Constants.mySharedPreference_userID, userId);
            editor.putString(Constants.mySharedPreference_userToken, userToken);
            editor.apply();
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("The Richest")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Both branches notify with id 0, so a new notification replaces one from this path
            // that is still showing.
            notificationManager.notify(0, notificationBuilder.build());

        }else if (notificationType.equals("Message")){
            String myMessage;
            // Example: chatMessage "hi" with sender "Them" becomes "hi\nfrom Them"; an empty
            // sender leaves just "hi".
            if (sender.length()>0){
                myMessage=chatMessage+"\nfrom "+sender;
            }else {
                myMessage=chatMessage;
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("The Richest")
                    .setContentText(myMessage)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());
        }


    }

    @TargetApi(Build.VERSION_CODES.O)
    private void sendOreoNotification(String notificationType, String userId, String userToken,String chatMessage, String sender) {
        BitmapFactory.decodeResource(context.getResources(), R.drawable.diamond_icon);
        // Every notification from this path uses id 1, so each one replaces the last.
        int notifyID = 1;
        String CHANNEL_ID = "my_channel_01";
        CharSequence name = "calendsChannel";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The channel id, name and importance are fixed. The channel is created again before each
        // notify, and creating an existing channel again is allowed.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, diamondActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        if (notificationType.equals("Activation")) {
            String message = "Your Account is activated Now !!";
            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.mySharedPreferenceName, Context.MODE_PRIVATE).edit();
            editor.putString(Constants.mySharedPreference_userID, userId);
            editor.putString(Constants.mySharedPreference_userToken, userToken);
            editor.apply();

            // setChannelId links the notification to the channel created below; on API 26 and up,
            // a notification must have a channel to be shown.
            Notification notification = new Notification.Builder(context)
                    .setContentTitle("The Richest")
                    .setContentText(message).setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId(CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .build();


            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist before notify, so it is created first.
            mNotificationManager.createNotificationChannel(mChannel);
            // Issue the notification.
            mNotificationManager.notify(notifyID, notification);
        }else {
            String myMessage;
            if (sender.length()>0){
                myMessage=chatMessage+"\nfrom "+sender;
            }else {
                myMessage=chatMessage;
            }

            Notification notification = new Notification.Builder(context)
                    .setContentTitle("The Richest")
                    .setContentText(myMessage).setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId(CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            // Issue the notification.
            mNotificationManager.notify(notifyID, notification);
        }
    }
}
