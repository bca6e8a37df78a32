/*
 * A one-argument click handler that checks the clicked view is not null and then calls
 * StickerDoodlePanel.postThrottledRefresh for its panel.
 */
package app.camera.action;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnPresenterClickAction extends Lambda implements Function1 {

    public final StickerDoodlePanel presenter;

    @Override
    public Object invoke(Object obj) {
        // The cast throws for a non-View argument, and the null check throws for null, so the
        // refresh is never reached with bad input.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        StickerDoodlePanel.postThrottledRefresh(this.presenter);
        return Unit.INSTANCE;
    }

    public OnPresenterClickAction(StickerDoodlePanel presenter) {
        super(1);
        this.presenter = presenter;
    }
}
