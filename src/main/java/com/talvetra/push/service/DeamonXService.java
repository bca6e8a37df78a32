package com.talvetra.push.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galravan.mdlog.MDLog;

public class DeamonXService extends Service{
    public LocalBroadcastManager localBroadcastManager;

    public void onCreate() {
        super.onCreate();

        MDLog.i("MoPush-", "DeamonXService init");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver is registered before the broadcast goes out, so a reply sent back on
        // "deamonxservice.foreground" right away is not missed.
        localBroadcastManager.registerReceiver(deamonReceiver, new IntentFilter("deamonxservice.foreground"));
        localBroadcastManager.sendBroadcast(new Intent("xservice.foreground"));
    }

    public void onDestroy() {
        localBroadcastManager.unregisterReceiver(deamonReceiver);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public BroadcastReceiver deamonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Briefly enter the foreground with an empty notification, then stop this service.
            Notification.Builder builder = new Notification.Builder(DeamonXService.this);

            builder.setSmallIcon(android.R.drawable.stat_notify_chat).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle("").setContentText("");
            try {
                Notification notification = builder.build();
                // startForeground needs a nonzero id; the title and text set above are empty
                // strings.
                startForeground(9998, notification);
            } catch (Throwable ex) {
                // If building the notification or entering the foreground throws, drop any
                // foreground state and its notification.
                stopForeground(true);
            }
            // Runs whether or not startForeground succeeded, so the service ends after the first
            // signal.
            stopSelf();
        }
    };
}
