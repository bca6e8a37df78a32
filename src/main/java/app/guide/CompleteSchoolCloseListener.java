/*
 * Kotlin-style (View) -> Unit click callback that closes the CompleteSchoolDialog it was built
 * with through dismissSafely and returns Unit, so it fits any API expecting a Kotlin function.
 */
package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.CompleteSchoolDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CompleteSchoolCloseListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CompleteSchoolDialog dialog;

    public CompleteSchoolCloseListener(CompleteSchoolDialog completeSchoolDialog) {
        super(1);
        this.dialog = completeSchoolDialog;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
