/*
 * Handles the main activity being opened from the home-screen widget. For intents whose "from"
 * extra is "clickWidget", it reads what the widget last showed from key-value storage and gives
 * LiveHelper a LiveModel whose source names the kind of content. It then replaces the main log
 * data with a WIDGET entry carrying the id and owner of the first cached feed.
 */
package app.guide;

import android.content.Intent;

import app.feed.event.TipEvent;
import app.feed2.FeedRepository;
import app.home.logging.EntryPoint;
import app.home.logging.MainLogData;
import app.home.logging.MainLogger;
import app.live.LiveHelper;
import app.live.LiveModel;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

import app.text.StringUtils2;

import com.pelrotia.tietie.MainActivity;
import com.pelrotia.tietie.album.FeedModel;
import com.pelrotia.tietie.album.PullResp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class WidgetClickHandler {
    public MainActivity activity;

    public WidgetClickHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Posts TipEvent on the default bus and touches no instance state.
     */
    public static final void postTipEvent() {
        EventBus.getDefault().post(new TipEvent());
    }

    public final void handleWidgetClick(Intent intent) {
        String from = intent.getStringExtra("from");
        // A missing extra becomes empty and fails the clickWidget check; any other source leaves
        // everything unchanged.
        if (from == null) {
            from = "";
        }
        Intrinsics.checkNotNullParameter(from, "from");
        if (Intrinsics.areEqual(from, "clickWidget")) {
            String feedUrl = DataStoreStorageKt.getString("widget_cur_show_url", "");
            String feedType = CommonKt.stringOrDefault(DataStoreStorageKt.getString("widget_cur_feed_type", ""), null, 1);
            boolean feed = StringUtils2.isFeedUrl(feedUrl);
            boolean empty = StringUtils2.isEmpty(feedUrl);
            LiveModel liveModel = new LiveModel(null, CommonKt.stringOrDefault(DataStoreStorageKt.getString("latest_feed_id", ""), null, 1),
                    null, null, 13);
            // Checked in order, so feed type "3" wins over the URL: type "3" with a feed URL still
            // gives clickWidget_audio_feed, and a non-empty non-feed URL gives plain clickWidget.
            if (Intrinsics.areEqual(feedType, "3")) {
                liveModel.setSource("clickWidget_audio_feed");
            } else if (feed) {
                liveModel.setSource("clickWidget_feed");
            } else if (empty) {
                liveModel.setSource("clickWidget_empty");
            } else {
                liveModel.setSource("clickWidget");
            }
            LiveHelper.INSTANCE.setLiveModel(liveModel);
            FeedModel feedModel = null;

            // An exception, or a missing or empty list, leaves feedModel null, and both log fields
            // then get the stringOrDefault fallback.
            try {
                PullResp cachedLatestFeed = FeedRepository.RepositoryCompanion.readLatestResponse();
                if (cachedLatestFeed != null) {
                    List<FeedModel> list = cachedLatestFeed.getList();
                    if (list != null) {
                        feedModel = list.isEmpty() || list.size() - 1 < 0 ? null : list.get(0);
                    }
                }
            } catch (Exception e2) {
                feedModel = null;
            }

            MainLogger mainLogger = MainLogger.INSTANCE;
            String entry = EntryPoint.WIDGET.getValue();
            HashMap<String, String> map = new LinkedHashMap<>();
            map.put("sourcefeed_id", CommonKt.stringOrDefault(feedModel != null ? feedModel.getId() : null, null, 1));
            map.put("sourcefeed_owner", CommonKt.stringOrDefault(feedModel != null ? feedModel.getOwner() : null, null, 1));
            mainLogger.replaceData(new MainLogData(entry, map));
        }
    }
}
