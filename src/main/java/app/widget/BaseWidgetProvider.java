/*
 * Reacts to home-screen widget system callbacks by broadcasting app events, kicking the shared
 * WidgetRefreshManager and fetching the latest feed. onUpdate and onDeleted keep a stored
 * widgets_count in step with PhotoWidgetUpdater's live count, and onUpdate compares the two to
 * tell a newly added widget from a routine update. Feed fetches go through fetchWidgetData, which
 * stamps the time that onUpdate's ten-minute throttle later reads. Adds and removals are reported
 * to EventTracker; the other callbacks only log.
 */
package app.widget;
import kotlin.collections.MapsKt;
import kotlin.ResultKt;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.feed.event.ChatMessageEvent;
import app.feed.event.CommentEvent;
import app.feed.event.LogoutEvent;
import app.feed2.FeedPresenter;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;
import app.util2.EventTracker;
import app.util2.PhotoWidgetUpdater;

import com.pelrotia.tietie.MainActivity;

import java.util.Map;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d("testWidget", "onAppWidgetOptionsChanged");
    }

    /**
     * Runs on each system update broadcast for these widgets; the refresh is submitted before the
     * count check, so it runs whether or not a fetch follows.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new CommentEvent());
        MainActivity.onStateChanged(true);
        KvFacade.putGlobal("is_installed_widget", true);
        Log.d("testRefresh", "onUpdate");

        // 刷新小组件
        WidgetRefreshManager.submitRefresh(WidgetRefreshManager.Companion.getInstance(), false, 1);
        // 判断是否是首次添加小组件
        int oldWidgetCount = DataStoreStorageKt.getIntIfAvailable("widgets_count", 0);
        // The stored count defaults to 0, so the first update after install treats any existing
        // widget as newly added.
        int currentWidgetCount = PhotoWidgetUpdater.instance.getWidgetCount();
        if (currentWidgetCount > 0) {
            EventBus.getDefault().post(new ChatMessageEvent());
            KvFacade.putGlobal("HAS_INSTALL_WIDGET", true);
        }

        // A grown count marks an add: stored 1 and current 2 gives true; an equal or smaller count
        // falls through to the throttled fetch.
        boolean isFirstTimeToAddWidget = currentWidgetCount > oldWidgetCount;
        // The new count is stored before fetching, so the next update compares against it rather
        // than the old value.
        DataStoreStorageKt.put("widgets_count", currentWidgetCount);
        if (isFirstTimeToAddWidget) {
            fetchWidgetData("add_widget");
        } else {
            long lastFetchTime = DataStoreStorageKt.getLong("widget_data_last_fetched_time", 0L);
            // Fetches at most every 600000 ms (ten minutes); abs also lets a clock set backwards
            // trigger a fetch, e.g. a stored time 15 minutes in the future.
            boolean needFetch = Math.abs(System.currentTimeMillis() - lastFetchTime) >= 10 * 60 * 1000;
            if (needFetch) {
                fetchWidgetData("system_refresh_widget");
            }
        }
        if (isFirstTimeToAddWidget) {
            Map<String, String> map = MapsKt.mapOf(new Pair<>("widgets_count", String.valueOf(currentWidgetCount)));
            Intrinsics.checkNotNullParameter("add_widget_suc", "type");
            try {
                if (!map.isEmpty()) {
                    JSONObject json = new JSONObject();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
                // Any failure while reporting is caught and wrapped, with the result discarded, so
                // tracking cannot break the widget update.
                EventTracker.track$default(EventTracker.instance, "add_widget_suc", map, false, 4);
            } catch (Throwable throwable) {
                ResultKt.createFailure(throwable);
            }
        }
    }

    /**
     * Stores the count left after removal, so a later re-add is seen as an increase: with 2
     * widgets, deleting one stores 1, and adding one back gives 2 > 1 in onUpdate.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        int currentWidgetCount = PhotoWidgetUpdater.instance.getWidgetCount();
        DataStoreStorageKt.put("widgets_count", currentWidgetCount);
        Map<String, String> map = MapsKt.mapOf(new Pair<>("widgets_count", String.valueOf(currentWidgetCount)));
        Intrinsics.checkNotNullParameter("remove_widget_suc", "type");
        try {
            if (!map.isEmpty()) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            EventTracker.track$default(EventTracker.instance, "remove_widget_suc", map, false, 4);
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }

        Log.d("testWidget", "onDeleted");
    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Log.d("testWidget", " onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Log.d("testWidget", "onDisabled");
    }

    /**
     * super.onReceive dispatches the broadcast to onUpdate, onDeleted and the other callbacks by
     * action, so this log line follows that handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onReceive(context, intent);
        Log.d("testRefresh", Intrinsics.stringPlus("onReceive : ", intent.getAction()));
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d("testWidget", "onRestored");
    }

    /**
     * Asks FeedPresenter for the latest feed, tagged with the caller's reason, then records the
     * time that onUpdate's ten-minute check reads.
     */
    public final void fetchWidgetData(String reporter) {
        FeedPresenter.PresenterCompanion.getINSTANCE().getLatestFeed(reporter);
        KvFacade.putGlobal("widget_data_last_fetched_time", System.currentTimeMillis());
    }

}
