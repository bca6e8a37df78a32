/*
 * Drives a self-repeating feed pull on the shared handler: refreshFeed reposts itself every
 * interval, pulls the latest feed when a session exists and enough time has passed, and otherwise
 * stops the service and its own callbacks.
 */
package app.widget;

import app.common.context.AppContextHolder;
import app.feed2.FeedPresenter;
import app.kit.HandlerHelper;
import app.login.UserKt;
import app.storage.kv.DataStoreStorageKt;
import app.util2.Prefs;

import com.galravan.mdlog.MDLog;
import com.mm.rifle.Rifle;
import com.pelrotia.tietie.widget.RefreshFeedService;

public final class RefreshHelper {

    public static final RefreshHelper INSTANCE = null;
    /**
     * Read once at class load, in seconds: the default 30 gives 30000 ms.
     */
    public static final long refreshIntervalMillis = DataStoreStorageKt.getInt("config_v2_sp_38_service_pull_interval", 30) * 1000L;
    public static long lastRefreshTime = 0;

    public static final void stopRefresh() {
        MDLog.i("RefreshHelper", "stop");
        // intern() returns the same String instance as the literal used when posting, which
        // matters because Handler matches tokens by identity.
        HandlerHelper.getHandler().removeCallbacksAndMessages("RefreshHelper".toString().intern());
    }

    public static final void runScheduledRefresh() {
        refreshFeed();
    }

    public static final void refreshFeed() {
        try {
            // The next run is queued first; the stop branch below removes it again through
            // stopRefresh.
            HandlerHelper.postDelayed("RefreshHelper", new Runnable() {
                @Override
                public final void run() {
                    runScheduledRefresh();
                }
            }, refreshIntervalMillis);
        } catch (Throwable th) {
            Rifle.reportException(th);
        }
        boolean pull = false;
        if (UserKt.hasSession() && Prefs.isFirstLaunch) {
            // Too soon after the last refresh: skip without stopping the service
            if (System.currentTimeMillis() - lastRefreshTime >= refreshIntervalMillis) {
                pull = true;
            }
        } else {
            RefreshFeedService.Companion.stop(AppContextHolder.context, "");
            stopRefresh();
        }
        if (!pull) {
            return;
        }
        // Stamped only when a pull happens, so skipped runs do not push the next allowed pull
        // further out.
        lastRefreshTime = System.currentTimeMillis();
        MDLog.i("RefreshHelper", "refreshFeed");
        FeedPresenter.PresenterCompanion.getINSTANCE().getLatestFeed("service");
    }

}
