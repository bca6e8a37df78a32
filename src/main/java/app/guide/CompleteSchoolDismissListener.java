/*
 * Kotlin-style (View) -> Unit callback bound to one CompleteSchoolDialog; invoking it with any
 * non-null view dismisses that dialog through dismissSafely and returns Unit.
 */
package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.CompleteSchoolDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CompleteSchoolDismissListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CompleteSchoolDialog dialog;

    public CompleteSchoolDismissListener(CompleteSchoolDialog completeSchoolDialog) {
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
