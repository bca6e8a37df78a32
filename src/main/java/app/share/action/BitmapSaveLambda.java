/*
 * Stateless singleton callback that takes the SaveResult produced after MediaSaver.saveImage and
 * passes its bitmap to WeChatShare.shareImage with argument 0; WxShareAction uses it for image
 * shares that are not already bitmaps.
 */
package app.share.action;

import app.feed.share.SaveResult;
import app.push2.WeChatShare;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapSaveLambda extends Lambda<Unit> implements Function1<SaveResult, Unit> {
    public static final BitmapSaveLambda INSTANCE = new BitmapSaveLambda();
    @Override
    public Unit invoke(SaveResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        WeChatShare.getInstance().shareImage(it.bitmap, 0);
        return Unit.INSTANCE;
    }

    public BitmapSaveLambda() {
        super(1);
    }
}
