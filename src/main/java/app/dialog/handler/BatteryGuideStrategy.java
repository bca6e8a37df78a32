/*
 * Decides whether to queue the battery-optimization guide and builds its dialog entry. shouldShow
 * needs three things: an installed photo widget, battery optimization still active for the app,
 * and more than the guide interval since the stored last-shown time. createItems then wraps the
 * configured popup URL as a transparent page for the main, single and mini page types.
 */
package app.dialog.handler;

import android.content.Context;

import app.common.context.AppContextHolder;
import app.config.GuideConfig;
import app.dialog.queue.PageType;
import app.dialog.queue.PopupManager;
import app.dialog.queue.PopupType;
import app.dialog.queue.PriorityDialog;
import app.common2.AppUtilsKt;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;
import app.util2.PhotoWidgetUpdater;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryGuideStrategy extends GuideStrategy {
    @Override
    public boolean shouldShow() {
        // A missing timestamp reads as 0, so elapsed is roughly the current epoch time and the
        // interval check passes on first run.
        long elapsed = System.currentTimeMillis() - DataStoreStorageKt.getLong("battery_guide_last_time", 0L);
        if (PhotoWidgetUpdater.INSTANCE.getWidgetCount() > 0) {
            Context appContext = AppContextHolder.sContext;
            Intrinsics.checkNotNullExpressionValue(appContext, "sContext");
            if (!CommonKt.isBatteryOptimizationIgnored(appContext)) {
                // The comparison is strict, so an elapsed time exactly equal to the interval still
                // returns false.
                return elapsed > GuideConfig.getGuideInterval();
            }
        }
        return false;
    }

    @Override
    public List<PriorityDialog> createItems() {
        String rawUrl = CommonKt.stringOrDefault(PopupManager.popupUrls.get(PopupType.BATTERY_OPTIMIZATION), null, 1);
        String url = AppUtilsKt.buildTransparentUrl$default(rawUrl, null, null, 6);
        return CollectionsKt.listOf(new PriorityDialog[]{new PriorityDialog(PopupType.BATTERY_OPTIMIZATION.getPriority(), PopupType.BATTERY_OPTIMIZATION.getType(), CollectionsKt.listOf(new String[]{PageType.MAIN.getPage(), PageType.SINGLE.getPage(), PageType.MINI.getPage()}), url)});
    }
}
