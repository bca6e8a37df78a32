/*
 * Kotlin (View) -> Unit callback that dismisses the SchoolGuideDialog given at construction
 * through dismissSafely, for any view passed in.
 */
package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.SchoolGuideDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SchoolGuideDismissListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SchoolGuideDialog dialog;

    public SchoolGuideDismissListener(SchoolGuideDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
