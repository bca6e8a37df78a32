/*
 * Handles a tap on a share-dialog item. It routes the item by its tag, then records a share click
 * when the dialog has log data, and finally dismisses the dialog.
 */
package app.share.dialog;

import app.feed.share.ShareData;
import app.util2.CommonKt;
import app.util2.ShareHelper;

import com.pelrotia.tietie.album.share.FeedShareDialog;
import com.pelrotia.tietie.album.share.LogData;

import app.text.StringUtils2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareDialogActionHandler extends Lambda<Boolean> implements Function2<Integer, ShareData, Boolean> {
    public final FeedShareDialog dialog;

    public ShareDialogActionHandler(FeedShareDialog dialog) {
        super(2);
        this.dialog = dialog;
    }

    @Override
    public Boolean invoke(Integer position, ShareData shareData) {
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        String tag = shareData.tag;
        // The delete tag opens the owner menu and the more tag opens the report menu. Any other
        // tag, such as album, visible or report, goes with its extra data to the dialog's share
        // callback, if one is set.
        if (Intrinsics.areEqual(tag, "delete")) {
            this.dialog.showOwnerMenu();
        } else if (Intrinsics.areEqual(tag, "more")) {
            this.dialog.showReportMenu();
        } else {
            Function2 shareCallback = this.dialog.onShareCallback;
            if (shareCallback != null) {
                shareCallback.invoke(shareData.tag, shareData.extra);
            }
        }
        // Tracking runs after routing, whatever the tag. The id, prop id, recommend type and owner
        // values each pass through toSafeString first.
        LogData logData = this.dialog.logData;
        if (logData != null) {
            ShareHelper.INSTANCE.trackShareClick(StringUtils2.toSafeString(logData.getId()), logData.getSource(), shareData.tag, StringUtils2.toSafeString(logData.getPropId()), StringUtils2.toSafeString(logData.getRecommend_type()), StringUtils2.toSafeString(logData.getOwner()));
        }
        // The dialog is dismissed on every path, and the handler always returns true.
        CommonKt.dismissSafely(this.dialog);
        return Boolean.TRUE;
    }
}
