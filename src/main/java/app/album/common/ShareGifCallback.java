/*
 * Callback that takes one flag from a ShareGifFragment flow. When the flag is true, it has the
 * fragment synthesize its GIF and then dismisses the fragment. When it is false, it does nothing
 * and returns Unit.
 */
package app.album.common;

import com.pelrotia.tietie.album.common.ShareGifFragment;

import app.util2.CommonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareGifCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ShareGifFragment fragment;


    public ShareGifCallback(ShareGifFragment fragment) {
        super(1);

        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean obj) {
        if (obj.booleanValue()) {
            ShareGifFragment.synthesizeGif(fragment);
            CommonKt.dismissSafely(fragment);
        }
        return Unit.INSTANCE;
    }
}
