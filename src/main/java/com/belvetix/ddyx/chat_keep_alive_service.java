/*
 * Runs a foreground service whose notification keeps the game process in the foreground while the
 * game activity is alive. The notification text comes from MainActivity's static ServiceTitle and
 * ServiceContent. Both onCreate and onStartCommand first create the "PedometerLib" channel and
 * then post the notification, because from Android O a notification must name a channel that
 * already exists. A Handler loop polls MainActivity.getActivity every 5000 ms and ends the whole
 * process once the activity is gone or finishing. Both helpers need MainActivity to have
 * registered its activity already; when it returns null they only log, and the service is never
 * promoted to the foreground.
 */
package com.belvetix.ddyx;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.unity3d.player.R;

public class chat_keep_alive_service extends Service {

    public SharedPreferences sharedPreferences;

    String TAG = "PEDOMETER";
    Handler handler = new Handler();

    /**
     * Registers the channel through the activity's context rather than the service's own. Below
     * Android O nothing happens, because channels do not exist there. Registering an existing
     * channel id again does not create a second channel, so running this on every start command is
     * harmless.
     */
    private void createNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("PedometerLib", "Service Channel", NotificationManager.IMPORTANCE_LOW);
                Activity activity = MainActivity.getActivity();
                if (activity != null)
                {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);
                    notificationManager.createNotificationChannel(channel);
                }
                else
                {
                    Log.e(TAG, "boom createNotificationChannel getActivity is null");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "boom createNotificationChannel " + "Error occurred: ", e);
        }
    }

    private void startNotification() {
        try {
            Activity activity = MainActivity.getActivity();
            if (activity != null)
            {
                // Tapping the notification opens the running activity's own class again.
                Intent notificationIntent = new Intent(activity, activity.getClass());
                PendingIntent pendingIntent;

                // From Android S a PendingIntent has to state its mutability, so FLAG_IMMUTABLE is
                // passed there; older versions accept 0.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(activity, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(activity, 0, notificationIntent, 0);
                }

                Notification notification = new NotificationCompat.Builder(this, "PedometerLib")
                        .setContentTitle(MainActivity.ServiceTitle)
                        .setCategory("service")
                        .setContentText(MainActivity.ServiceContent)
                        .setSmallIcon(R.drawable.icon)
                        .setContentIntent(pendingIntent)
                        .build();

                // From API 34 startForeground must be given a foreground service type, here media
                // playback, and that type must also be declared for the service in the manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(112, notification,  ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else  {
                    startForeground(112, notification);
                }
                Log.i(TAG, "boom startNotification");
            }
            else
            {
                Log.e(TAG, "boom startNotification getActivity is null");
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        startNotification();
        // The first check runs 5000 ms after creation, and the Runnable re-posts itself only while
        // the activity exists and is not finishing. System.exit(0) ends the whole process, not
        // just this service.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = MainActivity.getActivity();
                if (activity == null || activity.isFinishing()) {
                    System.exit(0);
                }else{
                    // Activity 存在，继续定期检查
                    handler.postDelayed(this, 5000);
                }

            }
        },5000);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs the same channel-then-notification sequence again, so each start command re-posts
        // the notification with the current ServiceTitle and ServiceContent values.
        createNotificationChannel();
        startNotification();
        Log.i(TAG, "boom onStartCommand: STARTED, serviceTitle:" + MainActivity.ServiceTitle + ",  serviceContent:" + MainActivity.ServiceContent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
