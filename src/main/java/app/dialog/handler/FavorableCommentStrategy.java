/*
 * Gates the app-rating prompt, which is queued only for the main page. It needs the static enabled
 * flag to be set, the install to be older than the threshold, and no rating guide to have been
 * recorded.
 */
package app.dialog.handler;

import app.dialog.queue.PageType;
import app.dialog.queue.PopupManager;
import app.dialog.queue.PopupType;
import app.dialog.queue.PriorityDialog;
import app.common2.AppUtilsKt;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

public final class FavorableCommentStrategy extends GuideStrategy {
    /**
     * Starts false, so shouldShow returns false until other code sets it.
     */
    public static boolean enabled;

    @Override
    public boolean shouldShow() {
        // An unset install time reads as 0, which makes the age check pass at once.
        long installTime = DataStoreStorageKt.getLong("key_install_time", 0L);
        boolean hasGradeGuide = DataStoreStorageKt.getBoolean("has_grade_guide", false);
        // only after three days since install
        return enabled && System.currentTimeMillis() - installTime > 259200000 && !hasGradeGuide;
    }

    @Override
    public List<PriorityDialog> createItems() {
        String rawUrl = CommonKt.stringOrDefault(PopupManager.popupUrls.get(PopupType.FAVORABLE_COMMENT), null, 1);
        String url = AppUtilsKt.buildTransparentUrl$default(rawUrl, null, null, 6);
        return CollectionsKt.listOf(new PriorityDialog[]{new PriorityDialog(PopupType.FAVORABLE_COMMENT.getPriority(), PopupType.FAVORABLE_COMMENT.getType(), CollectionsKt.listOf(new String[]{PageType.MAIN.getPage()}), url)});
    }
}
