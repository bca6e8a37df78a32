/*
 * Cancel callback for a SchoolGuideDialog, shaped as a Kotlin (View) -> Unit function; it
 * dismisses the dialog through dismissSafely and returns Unit.
 */
package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.SchoolGuideDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SchoolGuideCancelListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SchoolGuideDialog dialog;

    public SchoolGuideCancelListener(SchoolGuideDialog schoolGuideDialog) {
        super(1);
        this.dialog = schoolGuideDialog;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
