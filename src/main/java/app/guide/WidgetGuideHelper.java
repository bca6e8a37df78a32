/*
 * Decides when the publish widget guide may show and resets its close counter after a cooldown.
 * Both methods read the stored close count and last-show time, kept in seconds, with configurable
 * limits. Only resetExpiredWidgetGuide writes, setting both back to zero.
 */
package app.guide;

import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;
import app.util2.PhotoWidgetUpdater;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetGuideHelper {

    public static boolean widgetGuideShown = false;

    public static final boolean shouldShowWidgetGuide() {
        // Requires closes under the max (default 3), the switch on (default 1) and no photo
        // widget, e.g. 2 closes of 3 with no widget passes.
        if (DataStoreStorageKt.getInt("key_publish_widget_guide_close_count", 0) < DataStoreStorageKt.getInt("config_v2_sp_64_interact_guide_max_close_times", 3) && DataStoreStorageKt.getInt("config_v2_sp_64_interact_guide_switch", 1) == 1 && PhotoWidgetUpdater.INSTANCE.getWidgetCount() == 0) {
            int showTime = DataStoreStorageKt.getInt("key_publish_widget_guide_show_time", 0);
            // Stored seconds are scaled to milliseconds; an unset 0 maps to the epoch date.
            Date date = new Date(showTime * 1000L);
            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
            Intrinsics.checkNotNullExpressionValue(format, "getDateFormat1().format(date)");
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            Intrinsics.checkNotNullExpressionValue(today, "getDateFormat1().format(Date())");
            // False when the last show date, as yyyy-MM-dd, equals today's.
            return true ^ Intrinsics.areEqual(format, today);
        }
        return false;
    }

    public static final void resetExpiredWidgetGuide() {
        int closeCount = DataStoreStorageKt.getInt("key_publish_widget_guide_close_count", 0);
        int showTime = DataStoreStorageKt.getInt("key_publish_widget_guide_show_time", 0);
        Calendar cooldownEnd = Calendar.getInstance();
        cooldownEnd.setTimeInMillis(showTime * 1000L);
        // Cooldown ends at midnight cd_time days (default 7) after the last show, e.g. shown on
        // the 3rd at 15:00, it ends at 00:00 on the 10th.
        cooldownEnd.add(Calendar.DAY_OF_MONTH, DataStoreStorageKt.getInt("config_v2_sp_64_interact_guide_cd_time", 7));
        cooldownEnd.set(Calendar.HOUR_OF_DAY, 0);
        cooldownEnd.set(Calendar.MINUTE, 0);
        cooldownEnd.set(Calendar.SECOND, 0);
        cooldownEnd.set(Calendar.MILLISECOND, 0);
        boolean cooldownPassed = System.currentTimeMillis() > cooldownEnd.getTimeInMillis();
        // Reset only after the maximum closes and a passed cooldown, which lets the count check in
        // shouldShowWidgetGuide pass again.
        if (closeCount >= DataStoreStorageKt.getInt("config_v2_sp_64_interact_guide_max_close_times", 3) && cooldownPassed) {
            KvFacade.putGlobal("key_publish_widget_guide_close_count", 0);
            KvFacade.putGlobal("key_publish_widget_guide_show_time", 0);
        }
    }
}
