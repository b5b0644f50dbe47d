/*
 * Runs a started foreground service that keeps one ongoing notification while the service is
 * alive. onStartCommand calls buildNotification, which on Android 8.0 and later first registers a
 * high-importance channel and then builds a notification bound to it. Tapping the notification
 * opens MainActivity the way the launcher icon does.
 */
package com.oblevel.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.mahua.appname.R;
import com.oblevel.app.ui.home.MainActivity;

public class BackService extends Service {
    /**
     * Returning null means bindService clients get no interface, so this service only does work
     * when it is started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request posts the same notification id, so repeated starts replace one
        // notification instead of adding more. START_STICKY asks the system to recreate the
        // service after it is killed, and then the intent may be null; this method never reads it.
        startForeground(12316, buildNotification(this));
        return Service.START_STICKY;
    }

    public final Notification buildNotification(Context context) {
        Notification.Builder builder;
        //适配android 8.0系统通知允许
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "1";
            String CHANNEL_ID = "com.mahua.appname";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel
                    = new NotificationChannel(CHANNEL_ID, channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager
                    = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            // When a channel with this id already exists, creating it again does not reset its
            // importance, so changes to the values above may not reach devices that already
            // created it.
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, CHANNEL_ID);
            builder.setChannelId(CHANNEL_ID);
            // Only on 8.0 and later does the system cancel the notification after 30000 ms (30 s);
            // older devices skip this branch, so there the notification has no timeout.
            builder.setTimeoutAfter(30000);
        } else {
            builder = new Notification.Builder(context);
        }

//点击通知后的操作
        Intent toIntent = new Intent(context, MainActivity.class);
        toIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        toIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is required because the PendingIntent starts the activity from outside an
        // activity context; together with the MAIN/LAUNCHER pair, a tap brings an existing task
        // forward instead of stacking a new copy.
        toIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = null;
        // Request code 0 with the same target makes repeated calls reuse one PendingIntent; Q and
        // later get an immutable one, while earlier versions update the existing one in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = PendingIntent.getActivity(this, 0, toIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(this, 0, toIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        builder.setTicker("糖恋正在运行中")
                .setWhen(System.currentTimeMillis())
                .setContentText("糖恋正在运行中")
                .setSmallIcon(R.mipmap.ic_launch)
                .setContentIntent(intent)
                .setAutoCancel(false);
        Notification notification = builder.build();
        // FLAG_NO_CLEAR is OR-ed in after build() so clear-all does not remove the notification;
        // setAutoCancel(false) above keeps a tap from removing it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

}
