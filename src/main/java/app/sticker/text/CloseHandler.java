/*
 * Kotlin one-argument lambda that ignores its argument and calls InputTextFragment.onShow on the
 * fragment it was built with, returning Unit.
 */
package app.sticker.text;

import com.pelrotia.tietie.camera.view.InputTextFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseHandler extends Lambda implements Function1 {
    public final InputTextFragment fragment;
    public CloseHandler(InputTextFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object t1) {
        InputTextFragment.onShow(fragment);
        return Unit.INSTANCE;
    }
}
