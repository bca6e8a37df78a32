/*
 * Starts the feed refresh service when the app is in the background and sets a repeating system
 * alarm that fires the app's alarm intent.
 */
package app.widget;
import kotlin.collections.MapsKt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import app.common2.AppUtilsKt;
import app.lifecycle.ActivityTracker;

import com.pelrotia.tietie.widget.RefreshFeedService;

import java.util.Calendar;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetAlarmScheduler {

    public static final WidgetAlarmScheduler instance = new WidgetAlarmScheduler();

    static {
        MapsKt.hashMapOf(new Pair<>("HUAWEI", 4), new Pair<>("XIAOMI", 1));
    }

    public final boolean canSchedule(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return false;
    }

    public final void scheduleAlarm(Context context, String from) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(from, "from");
        canSchedule(context);
        if (!ActivityTracker.isForeground) {
            RefreshFeedService.Companion.start(context, null);
        }
        // Any failure while building the intent or setting the alarm is ignored, and a missing
        // AlarmManager just returns; the service start above still stands.
        try {
            PendingIntent alarmIntent = AppUtilsKt.createAlarmIntent(context);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Field 13 is Calendar.SECOND, so the first alarm is due one second from now.
            calendar.add(13, 1);
            Object systemService = context.getSystemService("alarm");
            AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
            if (alarmManager == null) {
                return;
            }
            // Type 0 is RTC_WAKEUP, a wall-clock alarm that wakes the device; it then repeats
            // every 300000 ms, five minutes.
            alarmManager.setRepeating(0, calendar.getTimeInMillis(), 300000L, alarmIntent);
        } catch (Throwable ignored) {
        }
    }
}
