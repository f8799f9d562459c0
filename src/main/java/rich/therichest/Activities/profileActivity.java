/*
 * Shows a user profile in one of two modes, chosen by a flag in the session. The own-profile mode
 * has editable name and email fields, a view count and an avatar picker; the visitor mode is
 * read-only and has a chat button. onCreate binds the views, takes the database root, fills the
 * screen from the session user and only then wires the listeners. Edits go to
 * mainAPIs.editProfile, and picked images are turned by their EXIF orientation and passed to
 * mainAPIs.uploadFile. The chat button finds or creates a conversation key at the database root
 * before opening the chat room.
 */
package rich.therichest.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rich.therichest.Customs.CustomToast;
import rich.therichest.R;
import rich.therichest.Services.mainAPIs;
import rich.therichest.Utils.Constants;
import rich.therichest.Utils.URLS;
import rich.therichest.internalStorage.Session;
import rich.therichest.systemModels.pojo_user;

public class profileActivity extends AppCompatActivity
{
   @BindView(R.id.profile_imageViewIV)
   ImageView profile_imageViewIV;
   @BindView(R.id.profile_addImageIV)
   ImageView profile_addImageIV;
   @BindView(R.id.profile_userNameET)
   EditText profile_userNameET;
   @BindView(R.id.profile_userNameTV)
   TextView profile_userNameTV;
   @BindView(R.id.profile_userEmailTV)
   TextView profile_userEmailTV;
   @BindView(R.id.profile_userEmailET)
   EditText profile_userEmailET;
   @BindView(R.id.profile_numberOfVisitorsBT)
   Button profile_numberOfVisitorsBT;
   @BindView(R.id.profile_doneEditBT)
   Button profile_doneEditBT;
   @BindView(R.id.profile_userPointsTV)
   TextView profile_userPointsTV;
   @BindView(R.id.profile_userChatBT)
   Button profile_userChatBT;
   /**
    * Request code that onActivityResult compares against to recognise the result of chooseImage's
    * picker; results under any other code are ignored.
    */
   private int PICK_IMAGE_REQUEST = 1;
   /**
    * The last picked image URI and its decoded bitmap, replaced on each successful pick.
    */
   private Uri uri = null;
   private Bitmap bitmap = null;
   /**
    * Set by setData from Session.getCurrentUser() in both modes; the chat button takes the other
    * party's id from it, so setData must have run before that button is clicked.
    */
   private pojo_user user;
   /**
    * An unattached View created in onCreate and passed as the view argument to CustomToast and the
    * mainAPIs calls.
    */
   private View view;
   /**
    * Reference to the database root; createNewConversation reads all of its children and writes
    * new conversation keys directly under it.
    */
   private DatabaseReference databaseReference;
   private ArrayList<String> conversationsArrayList = new ArrayList<>();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Must be called before setContentView, since Android rejects window feature requests once
      // the content has been set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_profile);

      // Binds the annotated fields to the layout just set; every later step uses these fields, so
      // this must follow setContentView and come before setData.
      ButterKnife.bind(this);

      FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
      databaseReference = firebaseDatabase.getReference().getRoot();


      view = new View(this);

      // Runs before setProfile_doneEditBT attaches the text watchers, so filling the name and
      // email fields here does not reveal the done button.
      setData();
      setProfile_doneEditBT();
      setProfile_addImageIV();
      setProfile_userChatBT();
   }

   //region data setter
   private void setData()
   {
      // The check ignores case: only "mine" in any casing gives the editable view; any other value
      // gives the read-only visitor layout.
      if (Session.getInstance().getVisitorOrMine().toLowerCase().equals("mine"))
      {
         user = Session.getInstance().getCurrentUser();
         profile_userNameET.setText(user.getName());
         profile_userEmailET.setText(user.getEmail());
         profile_numberOfVisitorsBT.setVisibility(View.VISIBLE);
         // Labels are built by plain concatenation, e.g. points 250 and viewed 3 give "your
         // Points: 250" and "3 views".
         profile_userPointsTV.setText("your Points: " + user.getPoints());
         profile_numberOfVisitorsBT.setText(user.getViewed() + " views");

         //region glide loader
         RequestOptions requestOptions = new RequestOptions()
               .centerCrop()
               .placeholder(R.drawable.image_place_holder)
               .error(R.drawable.image_place_holder)
               .diskCacheStrategy(DiskCacheStrategy.ALL)
               .priority(Priority.HIGH);
         Glide.with(getBaseContext()).load(URLS.BaseURL + user.getAvatar())
              .apply(requestOptions)
              .into(profile_imageViewIV);
         //endregion glide loader
      }
      else
         {
            // This branch also reads Session.getCurrentUser(); it hides the editable fields and
            // the image picker and shows plain text views and the chat button instead.
            user = Session.getInstance().getCurrentUser();
            profile_userNameET.setVisibility(View.GONE);
            profile_userEmailET.setVisibility(View.GONE);
            profile_addImageIV.setVisibility(View.GONE);

            profile_userNameTV.setVisibility(View.VISIBLE);
            profile_userEmailTV.setVisibility(View.VISIBLE);
            profile_userChatBT.setVisibility(View.VISIBLE);

            profile_userPointsTV.setText("Points: " + user.getPoints());
            profile_userNameTV.setText(user.getName());
            profile_userEmailTV.setText(user.getEmail());

            //region glide loader
            RequestOptions requestOptions = new RequestOptions()
                  .centerCrop()
                  .placeholder(R.drawable.image_place_holder)
                  .error(R.drawable.image_place_holder)
                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .priority(Priority.HIGH);
            Glide.with(getBaseContext()).load(URLS.BaseURL + user.getAvatar())
                 .apply(requestOptions)
                 .into(profile_imageViewIV);
            //endregion glide loader
         }
   }
   //endregion data setter

   //region setters
   private void setProfile_addImageIV()
   {
      profile_addImageIV.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            chooseImage();
         }
      });
   }

   /**
    * Any edit in either field reveals the done button, and nothing in this class hides it again.
    */
   private void setProfile_doneEditBT()
   {

      profile_userEmailET.addTextChangedListener(new TextWatcher()
      {
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
         }

         // The email field shows the button from beforeTextChanged and the name field from
         // onTextChanged; both fire on every change, so the first keystroke in either field
         // reveals it.
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
            profile_doneEditBT.setVisibility(View.VISIBLE);
         }

         public void afterTextChanged(Editable s)
         {
         }
      });

      profile_userNameET.addTextChangedListener(new TextWatcher()
      {
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
            profile_doneEditBT.setVisibility(View.VISIBLE);
         }

         public void afterTextChanged(Editable s)
         {
         }
      });

      profile_doneEditBT.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            String email = profile_userEmailET.getText().toString();
            String name = profile_userNameET.getText().toString();

            // Only empty strings are rejected; a field holding just spaces passes and is sent as
            // it is.
            if (!email.equals("") && !name.equals(""))
            {
               mainAPIs.editProfile(profileActivity.this, view, name, email);
            }
            else
            {
               new CustomToast().Show_Toast_Error(profileActivity.this, view, "please check fields !!");
            }

         }
      });
   }
   //endregion setters

   //region image choosing
   private void chooseImage()
   {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);

      // A cancelled picker, another request code or a result without a data URI is ignored, and no
      // message is shown.
      if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK &&
          data != null && data.getData() != null)
      {
         Log.d("image", "upload");
         uri = data.getData();
         try
         {
            // If the image cannot be read, an error toast is shown and nothing is uploaded.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            //image orientation setup
            try
            {
               // Any failure while reading the EXIF orientation falls to the catch below, which
               // shows and uploads the unrotated bitmap.
               // The picked URI is read through the content resolver, as it is rarely a file path.
               InputStream in = getContentResolver().openInputStream(uri);
               ExifInterface ei = new ExifInterface(in);
               in.close();
               // A missing orientation tag reads as ORIENTATION_UNDEFINED and goes to the default
               // branch.
               int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

               Bitmap rotatedBitmap = null;
               // Only the three rotation values turn the bitmap, e.g. ORIENTATION_ROTATE_90 gives
               // the image turned by 90 degrees; mirrored or transposed orientations fall to the
               // default branch and are shown and uploaded as decoded.
               switch (orientation)
               {

                  case ExifInterface.ORIENTATION_ROTATE_90:
                     rotatedBitmap = TransformationUtils.rotateImage(bitmap, 90);
                     break;

                  case ExifInterface.ORIENTATION_ROTATE_180:
                     rotatedBitmap = TransformationUtils.rotateImage(bitmap, 180);
                     break;

                  case ExifInterface.ORIENTATION_ROTATE_270:
                     rotatedBitmap = TransformationUtils.rotateImage(bitmap, 270);
                     break;

                  case ExifInterface.ORIENTATION_NORMAL:
                  default:
                     rotatedBitmap = bitmap;
               }
               // The preview is set from the same bitmap that is uploaded, so what is shown
               // matches what is sent.
               profile_imageViewIV.setImageBitmap(rotatedBitmap);
               mainAPIs.uploadFile(profileActivity.this, view, rotatedBitmap);
            }
            catch (Exception e)
            {
               profile_imageViewIV.setImageBitmap(bitmap);
               mainAPIs.uploadFile(profileActivity.this, view, bitmap);
            }
         }

         catch (IOException e)
         {
            e.printStackTrace();
            new CustomToast().Show_Toast_Error(profileActivity.this, view, "can't read this image !!");
         }
      }
   }
   //endregion image choosing

   //region request chat
   private void setProfile_userChatBT()
   {

      profile_userChatBT.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // The current user's id comes from shared preferences, not from the session; if it was
            // never stored the lookup gives null and the keys become "null-" followed by the id
            // and the id followed by "-null".
            String currentUserID = getApplicationContext()
                  .getSharedPreferences(Constants.mySharedPreferenceName, Activity.MODE_PRIVATE)
                  .getString(Constants.mySharedPreference_userID, null);
            String toBeChattingUserID = String.valueOf(user.getId());
            // Both orderings are built because either user may have started the conversation, e.g.
            // current user 7 and profile user 12 give "7-12" and "12-7".
            String conversationID1 = currentUserID + "-" + toBeChattingUserID;
            String conversationID2 = toBeChattingUserID + "-" + currentUserID;

            createNewConversation(conversationID1, conversationID2);
         }
      });

   }

   /**
    * Reads the whole database root once and compares every top-level key with both IDs. If only
    * one ID exists it is reused, and if both exist conversationID2 wins because it is checked
    * later in the loop. With no match it writes conversationID1 with an empty string value and
    * opens the chat room at once, without waiting for the write to finish. Either way the chosen
    * ID is stored in the session before chattingRoomActivity starts, and that is how the chat
    * screen learns which conversation to open.
    */
   private void createNewConversation(final String conversationID1, final String conversationID2)
   {
      databaseReference.addListenerForSingleValueEvent(new ValueEventListener()
      {
         @Override
         public void onDataChange(DataSnapshot dataSnapshot)
         {
            Iterator iterator = dataSnapshot.getChildren().iterator();
            Boolean isExisted = false;
            String existedConversationID = "";
            Log.d("checkConversation", dataSnapshot.toString());
            Log.d("checkConversation", conversationID1 + "," + conversationID2);

            //check if 1 (user1 , user2) or 2 (user2 , user1) exists or not
            while (iterator.hasNext())
            {
               String conversationKey = ((DataSnapshot) iterator.next()).getKey();
               if (conversationKey.equals(conversationID1))
               {
                  isExisted = true;
                  existedConversationID = conversationID1;
               }
               if (conversationKey.equals(conversationID2))
               {
                  isExisted = true;
                  existedConversationID = conversationID2;
               }
            }

            // if not create one
            if (!isExisted)
            {
               // updateChildren adds or replaces only the listed key and leaves the other
               // conversations under the root intact.
               Map<String, Object> map = new HashMap<>();
               map.put(conversationID1, "");
               databaseReference.updateChildren(map);
               Session.getInstance().setChattingID(conversationID1);
               Intent intent = new Intent(profileActivity.this, chattingRoomActivity.class);
               startActivity(intent);
            }
            //else continue with this one
            else
               {
                  Session.getInstance().setChattingID(existedConversationID);
                  Intent intent = new Intent(profileActivity.this, chattingRoomActivity.class);
                  startActivity(intent);
               }
         }

         @Override
         public void onCancelled(DatabaseError databaseError)
         {
            // When the read is cancelled no chat room opens; the error is only logged.
            Log.d("dataSnap", databaseError.toString());
         }
      });
   }
   //endregion request chat
}
