package app.share.action;

import app.feed.share.SaveResult;
import app.push2.WeChatShare;

import p.Unit;
import p.w.b.Function1;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

/**
 * Shared singleton that sends the bitmap of a finished image save to WeChatShare, with the same 0
 * argument as the direct BITMAP path.
 */
public final class BitmapSaveLambda extends Lambda implements Function1<SaveResult, Unit> {
    public static final BitmapSaveLambda INSTANCE = new BitmapSaveLambda();
    @Override
    public Unit invoke(SaveResult it) {
        Intrinsics.e(it, "it");
        WeChatShare.getInstance().shareImage(it.bitmap, 0);
        return Unit.INSTANCE;
    }

    public BitmapSaveLambda() {
        super(1);
    }
}
