/*
 * Uploads image files passed in an Intent to the server in the background, with one Volley POST
 * per file that carries a Base64 copy of the image and a code. Each request is added to a
 * MyCommand, and they are handed off together by execute() after the loop. Success callbacks share
 * the length counter with totalFileSize to update a single progress notification and to broadcast
 * the running count locally. notificationManager must be assigned and the channel created before
 * the builder posts anything.
 */
package com.quanolio.filemanagerscrollpix.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quanolio.filemanagerscrollpix.AlbumActivity;
import com.quanolio.filemanagerscrollpix.MyApplication;
import com.quanolio.filemanagerscrollpix.R;
import com.quanolio.filemanagerscrollpix.helper.MyCommand;
import com.kosalgeek.android.photoutil.ImageBase64;
import com.kosalgeek.android.photoutil.PhotoLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadService extends IntentService {

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Notification id shared by every progress and completion update, so each notify call replaces
     * the same notification.
     */
    int id = 0;
    /**
     * Count of successful upload responses; it is compared against totalFileSize to choose between
     * a progress update and the completion notice.
     */
    int length = 0;
    MyCommand<String> myCommand;
    private int totalFileSize = 0;
    String code;
    private ArrayList<File> mSelectedImageFileList = new ArrayList<>();
    private int requestCode = 0;

    public static final String CHANNEL_ONE_ID = "com.quanolio.filemanagerscrollpix.services.ONE";
    public static final String CHANNEL_ONE_NAME = "Channel One";

    public UploadService() {
        super("UploadService");
        Log.d(ImageLoader.TAG, "UploadService: ");
    }

    /**
     * Runs only on Android 8.0 and later, where notifications need a channel. It relies on
     * notificationManager already being assigned, which onHandleIntent does just before calling
     * it.
     */
    public void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // create android channel
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this channel
            androidChannel.setLightColor(Color.RED);
            // Shows a badge and makes notifications visible on the lockscreen
            androidChannel.setShowBadge(true);
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(androidChannel);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A fresh MyCommand for each handled intent collects the requests built below.
        myCommand = new MyCommand<>(getApplicationContext());

        try {
            // Expects the file list as a Serializable ArrayList<File> under mSelectedImageFileList
            // and the upload code under code.
            mSelectedImageFileList =  (ArrayList<File>) intent.getSerializableExtra("mSelectedImageFileList");
            code = intent.getStringExtra("code");
        } catch (Exception e) {
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }

        totalFileSize = mSelectedImageFileList.size();

        Log.d(ImageLoader.TAG, "onHandleIntent: " + mSelectedImageFileList.get(0).getAbsolutePath());

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannels();

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final Intent resultIntent = new Intent(this, AlbumActivity.class);
        // FLAG_UPDATE_CURRENT reuses a matching pending intent with request code 0 and refreshes
        // its extras, so tapping the notification opens AlbumActivity.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(
                getApplicationContext(), requestCode, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Set as ongoing so the user cannot swipe it away while uploads run; the channel id
        // matches the one created in createChannels.
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setSmallIcon(R.drawable.ic_file_upload)
                .setContentTitle("Upload")
                .setOngoing(true)
                .setContentText("Uploading Images...")
                .setContentIntent(resultPendingIntent);

        for (File fileObject : mSelectedImageFileList){

            try {
                String filePath = fileObject.getAbsolutePath();

                // Loads the file at a requested size of 512 by 512 before encoding it. A missing
                // file throws FileNotFoundException, which the catch below reports before the loop
                // moves on to the next file.
                Bitmap bmp = PhotoLoader.init().from(filePath).requestSize(512, 512).getBitmap();
                final String encodedString = ImageBase64.encode(bmp);
                String UPLOAD_URL = MyApplication.baseUrl + "uploadimage.php";
                // Only a bitmap with a positive width gets a request.
                if (bmp.getWidth() > 0) {
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    // Runs once per successful response. With three files, the
                                    // first two responses post progress 1/3 and 2/3, and the third
                                    // takes the completion branch.
                                    length = length + 1;
                                    if (totalFileSize == length) {
                                        Log.d("uploadingImg", "ALL photo has been Uploaded");
                                        Toast.makeText(getApplicationContext(), "Images Uploaded", Toast.LENGTH_SHORT).show();
                                        // Cancels the ongoing notification before reposting it as
                                        // dismissible, with auto-cancel set and setProgress(0, 0,
                                        // false) removing the progress bar.
                                        notificationManager.cancel(id);
                                        notificationBuilder.setContentText("Upload complete")
                                                .setOngoing(false)
                                                .setAutoCancel(true)
                                                .setProgress(0, 0, false);
                                        notificationManager.notify(id, notificationBuilder.build());
                                    } else {
                                        notificationBuilder.setProgress(totalFileSize,length,false);
                                        notificationBuilder.setContentText(String.format("Uploaded (%d/%d) Files",
                                                length,
                                                totalFileSize));
                                        notificationManager.notify(id,
                                                notificationBuilder.build());
                                    }
                                    // Broadcast on every success, including the last, so listeners
                                    // see the same count as the notification.
                                    sendIntent(length);

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // A failed request only shows a toast; it does not change
                                    // length or the notification.
                                    Toast.makeText(getApplicationContext(), "Error\t" + volleyError, Toast.LENGTH_SHORT).show();
                                }
                            })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("image", encodedString);
                            params.put("code", code);
                            return params;
                        }
                    };

                    // Initial timeout of 50000 ms per attempt, with Volley's default retry count
                    // and backoff multiplier.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            50000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    myCommand.add(stringRequest);
                }
            } catch (FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Exception\t" + e, Toast.LENGTH_SHORT).show();
            }
        }
        // Called once after the loop, so the requests collected above are handed over together.
        myCommand.execute();
    }

    /**
     * Local broadcast on the message_progress action carrying the success count and the code,
     * delivered only to receivers registered with LocalBroadcastManager in this app's process.
     */
    private void sendIntent(int number) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("length", number);
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


}
