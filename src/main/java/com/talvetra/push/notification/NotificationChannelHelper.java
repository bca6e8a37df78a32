/*
 * Creates Android notification channels keyed by sound and vibration settings, so each combination
 * gets one channel that is then reused. getChannelId derives the key, and createChannel looks that
 * key up in the NotificationManager, building a channel only when none exists yet. createChannel
 * is synchronized so two callers cannot race to create the same id.
 */
package com.talvetra.push.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

public class NotificationChannelHelper {

    public static final String CHANNEL_ID_DEFAULT = "msg_channel";
    public static final String CHANNEL_ID_NON_SOUND = "msg_none_sound";

    public static void setChannelForO(boolean usingAudio, String soundUri, NotificationManager notificationManager, Uri sound, boolean vibrate, boolean important) {
        createChannel(usingAudio, soundUri, notificationManager, sound, vibrate, important);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static synchronized void createChannel(boolean usingAudio, String soundUri, NotificationManager notificationManager, Uri sound, boolean vibrate, boolean important) {
        String channelIdStr = getChannelId(usingAudio, soundUri, vibrate);

        // An existing channel is left untouched, so a later call with the same id but a different
        // importance or sound has no effect.
        if (notificationManager.getNotificationChannel(channelIdStr) == null) {
            int importance = important ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelIdStr, "铃声:" + channelIdStr, importance);
            channel.setDescription("one of the sound of notification");
            channel.enableLights(true);
            //灯光颜色
            channel.setLightColor(Color.BLUE);
            //震动
            if (vibrate) {
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{50, 100});
            } else {
                channel.enableVibration(false);
            }
            if (usingAudio) {
                // With audio requested but no Uri, the channel keeps its default sound.
                if (sound != null) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    channel.setSound(sound, audioAttributes);
                }
            } else {
                // Clearing the sound makes the channel silent.
                channel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static String getChannelId(boolean usingAudio, String soundUri, boolean vibrate) {
        String vibrateStr = vibrate ? "1" : "0";

        // The soundUri is ignored without audio. For example, audio with "ring" and vibration
        // gives "ring-1", while no audio and no vibration gives "msg_none_sound0".
        return usingAudio ? (soundUri + "-" + vibrateStr) : (CHANNEL_ID_NON_SOUND + vibrateStr);
    }
}
