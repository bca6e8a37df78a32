/*
 * Stateless image-save callback shared as one INSTANCE: it passes the result's bitmap to
 * WeChatShare.shareImage with 1 and ignores the Uri and file fields, so it works with any context.
 */
package app.share.action;

import app.feed.share.SaveResult;
import app.push2.WeChatShare;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveResultCallback extends Lambda<Unit> implements Function1<SaveResult, Unit> {
    public static final SaveResultCallback INSTANCE = new SaveResultCallback();

    public SaveResultCallback() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(SaveResult saveResult) {
        Intrinsics.checkNotNullParameter(saveResult, "it");
        WeChatShare.getInstance().shareImage(saveResult.bitmap, 1);
        return Unit.INSTANCE;
    }
}
