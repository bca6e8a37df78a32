/*
 * Queues the post-publish widget guide on the main, single and mini pages. This happens when a
 * shared flag has been raised and the widget guide helper agrees, and every check consumes that
 * flag.
 */
package app.dialog.handler;

import app.dialog.queue.PageType;
import app.dialog.queue.PopupManager;
import app.dialog.queue.PopupType;
import app.dialog.queue.PriorityDialog;
import app.guide.WidgetGuideHelper;
import app.common2.AppUtilsKt;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

public final class PublishWidgetGuideStrategy extends GuideStrategy {
    @Override
    public boolean shouldShow() {
        // The && short-circuits, so shouldShowWidgetGuide is not consulted when the flag is
        // already false.
        boolean show = WidgetGuideHelper.widgetGuideShown && WidgetGuideHelper.shouldShowWidgetGuide();
        // The flag is cleared even when show is false, so one raise of the flag allows at most one
        // display.
        WidgetGuideHelper.widgetGuideShown = false;
        return show;
    }

    @Override
    public List<PriorityDialog> createItems() {
        String rawUrl = CommonKt.stringOrDefault(PopupManager.popupUrls.get(PopupType.PUBLISH_WIDGET_GUIDE), null, 1);
        // The page height comes from a stored config value, falling back to 513 when it is unset.
        String url = AppUtilsKt.buildPresentUrl$default(rawUrl, null, null, 0, DataStoreStorageKt.getInt("config_v2_sp_66_lua_publish_widget_guide_height", 513), 0, 46);
        return CollectionsKt.listOf(new PriorityDialog[]{new PriorityDialog(PopupType.PUBLISH_WIDGET_GUIDE.getPriority(), PopupType.PUBLISH_WIDGET_GUIDE.getType(), CollectionsKt.listOf(new String[]{PageType.MAIN.getPage(), PageType.SINGLE.getPage(), PageType.MINI.getPage()}), url)});
    }
}
