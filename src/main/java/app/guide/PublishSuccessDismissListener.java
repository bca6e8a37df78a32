/*
 * Kotlin-style (View) -> Unit callback tied to one PublishSuccessDialog; invoking it dismisses
 * that dialog through dismissSafely and returns Unit, whatever view was tapped.
 */
package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.PublishSuccessDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublishSuccessDismissListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final PublishSuccessDialog dialog;

    public PublishSuccessDismissListener(PublishSuccessDialog publishSuccessDialog) {
        super(1);
        this.dialog = publishSuccessDialog;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
