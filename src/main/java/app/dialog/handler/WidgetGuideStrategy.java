/*
 * Decides whether to queue the home-page widget guide. It is skipped when the dialog was opened
 * from a non-home source. Otherwise it needs friends or the muted preference, no installed photo
 * widget, and more than the guide interval since it was last shown.
 */
package app.dialog.handler;

import app.config.GuideConfig;
import app.dialog.queue.AlertType;
import app.dialog.queue.PageType;
import app.dialog.queue.PopupType;
import app.dialog.queue.PriorityDialog;
import app.login.UserKt;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;
import app.util2.PhotoWidgetUpdater;
import app.util2.Prefs;

import com.pelrotia.tietie.guide.node.WidgetGuideDialog;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import kotlin.Pair;

public final class WidgetGuideStrategy extends GuideStrategy {
    @Override
    public boolean shouldShow() {
        if (WidgetGuideDialog.fromNonHomeSource) {
            return false;
        }
        if (UserKt.getFriendCount(-1) > 0 || Prefs.isMuted) {
            if (PhotoWidgetUpdater.INSTANCE.getWidgetCount() > 0) {
                return false;
            }
            // A missing timestamp reads as 0, so a first check passes the interval test.
            long elapsed = System.currentTimeMillis() - DataStoreStorageKt.getLong("widget_guide_last_time", 0L);
            return elapsed > GuideConfig.getGuideInterval();
        }
        return false;
    }

    @Override
    public List<PriorityDialog> createItems() {
        // Unlike the other guides, the payload is page JSON naming the widget guide page with
        // source home_page, not a URL.
        return CollectionsKt.listOf(new PriorityDialog[]{new PriorityDialog(PopupType.WIDGET_GUIDE.getPriority(), PopupType.WIDGET_GUIDE.getType(), CollectionsKt.listOf(new String[]{PageType.MAIN.getPage(), PageType.SINGLE.getPage(), PageType.MINI.getPage()}), CommonKt.buildPageJson(AlertType.WIDGET_GUIDE.getPageName(), MapsKt.mapOf(new Pair<>("source", "home_page"))))});
    }
}
