/*
 * Downloads one video per queued intent on the IntentService worker thread and shows its progress
 * in one foreground notification. onHandleIntent resets lastupdate and calls startNotification,
 * which creates the notification manager, the builder and a timestamp id. It then streams the URL
 * into an .mp4 file under external storage and feeds percentages to progressChange. progressChange
 * and onDestroy share mBuilder, nm, notificationId and lastupdate, so startNotification must run
 * before either of them. IntentService calls onDestroy once the queue is empty, and onDestroy
 * turns the last lastupdate value into a completed or failed notification.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {
    String path;
    String mVideoName;
    /**
     * Counts the downloads started by this service instance. The count shows as the notification
     * number and in the notification texts.
     */
    int numMessages = 0;
    /**
     * Last percentage pushed to the notification. The equality check in progressChange skips
     * repeats, and onDestroy reads it to choose between failed and completed.
     */
    private int lastupdate = 0;
    private NotificationManager nm;
    private static int FOREGROUND_ID=1338;
    private static final String LOG_TAG = "ForegroundService";
    private NotificationCompat.Builder mBuilder;
    public static final int UPDATE_PROGRESS = 8344;
    /**
     * Decimal string of epoch seconds. It is parsed to an int at every notify, so startForeground
     * and the later updates all address one notification.
     */
    String notificationId;
    public DownloadService() {
        super("DownloadService");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void progressChange(int progress) {
       // Acts only when the percentage changes; for example, two chunks that both give 5 notify
       // once. Below 100 it moves the bar. At 100 it shows the completed text, clears the bar and
       // leaves the foreground.
       if (lastupdate != progress) {
           lastupdate = progress;
           if (progress < 100) {
               mBuilder.setProgress(100, progress, false)
                       .setContentInfo(progress+"%")
                       .setNumber(numMessages);
               nm.notify(Integer.parseInt(notificationId), mBuilder.build());
           }
           else {
               mBuilder.setContentText("Download completed "+numMessages)
                      .setProgress( 0,0,false)
                       .setOngoing(false)
                       .setContentInfo("");
               nm.notify(Integer.parseInt(notificationId), mBuilder.build());
               // The notification has already been built as non-ongoing, so this flag affects only
               // later builds from mBuilder.
               mBuilder.setOngoing(true);
                // Passing false leaves the notification visible after the service leaves the
                // foreground state.
                stopForeground(false);
           }
       }
    }

    @Override
    public void onDestroy() {
        // Below 100 means the last download never reported completion, for example when
        // onHandleIntent caught an exception, so it is shown as failed.
        if (lastupdate < 100) {
            mBuilder.setContentText("Downloading Failed ")
                    .setProgress( 0,0,false)
                    .setOngoing(false)
                    .setContentInfo("");
                mBuilder.setSmallIcon(R.drawable.download_failed);
            nm.notify(Integer.parseInt(notificationId), mBuilder.build());
            mBuilder.setOngoing(true);
            stopForeground(false);
            super.onDestroy();
        }
        else {
            mBuilder.setContentText("Download completed "+numMessages)
                    .setProgress( 0,0,false)
                    .setOngoing(false)
                    .setContentInfo("");
            mBuilder.setSmallIcon(R.drawable.download_complete);

            nm.notify(Integer.parseInt(notificationId), mBuilder.build());
            mBuilder.setOngoing(true);
            stopForeground(false);
            super.onDestroy();
            Log.i(LOG_TAG, "In onDestroy");
        }
    }
    public  void startNotification() {
        // Seconds since the epoch serve as both the notification id and, through mVideoName, the file
        // name. Two downloads started in the same second share both. Current values fit in an int,
        // so the parseInt calls succeed.
        Long tsLong = System.currentTimeMillis() / 1000;
        notificationId = tsLong.toString();
        mVideoName = notificationId;
        numMessages++;
         // Needs a Context, so it runs here instead of in the constructor.
         nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
         mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.wheel)
                        .setContentTitle("Downloading "+notificationId+".mp4 ")
        .setContentText("Downloading in progress file "+numMessages).setOngoing(false);

        // Tapping the notification opens SimpleTabsActivity. FLAG_UPDATE_CURRENT reuses any
        // existing PendingIntent with request code 0 and replaces its extras.
        Intent resultIntent = new Intent(this, SimpleTabsActivity.class);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        // Uses the same id as the later nm.notify calls, so each update replaces this notification
        // instead of adding another.
        startForeground(Integer.parseInt(notificationId), mBuilder.build());
    }
    @Override
        protected void onHandleIntent(Intent intent) {
        String destinationFile;
        String url = intent.getStringExtra("url");
        Long tsLong = System.currentTimeMillis()/1000;
        mVideoName = tsLong.toString();
        int count;
        // Each download starts from 0, so an earlier download's 100 can't mark this one complete.
        lastupdate = 0;

       // This overwrites mVideoName with notificationId, so the saved file is named after the
       // notification.
       startNotification();
        try {
            URL url1 = new URL(url);
            // This connection supplies only the length header. The bytes are read through the
            // separate stream that openStream opens.
            URLConnection connection = url1.openConnection();
            connection.connect();

            int lengthOfFile = connection.getContentLength();
            InputStream input = new BufferedInputStream(url1.openStream());
            destinationFile = mVideoName+".mp4";
            // mkdirs creates the folder and any missing parents. FileOutputStream then creates the
            // file or truncates an existing one.
            path = Environment.getExternalStorageDirectory()+"/VDFacebookZee";
            File folder = new File(path);
            folder.mkdirs();
            File file = new File(folder,destinationFile);
            OutputStream output = new FileOutputStream(file);
            // Each read may return fewer than 25600 bytes, so only count bytes are written per
            // pass.
            byte data[] = new byte[25600];
            long total = 0;

                while ((count = input.read(data)) != -1) {
                    total +=count;
                    // The multiplication is done as a long before the cast to int. For example,
                    // 51200 of 1024000 bytes gives 5. An unknown or zero length gives no percentage.
                    if (lengthOfFile > 0) progressChange((int)(total*100/lengthOfFile));
                    output.write(data,0,count);
                }


            output.flush();
            output.close();
            input.close();
            // Without a length, the whole stream read and saved is the completed download.
            if (lengthOfFile <= 0) progressChange(100);


        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
