package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.SchoolGuideDialog;

import p.Unit;
import p.w.b.Function1;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

/**
 * Cancel handler for the school guide dialog; it only dismisses.
 */
public final class SchoolGuideCancelListener extends Lambda implements Function1<View, Unit> {
    public final SchoolGuideDialog dialog;

    public SchoolGuideCancelListener(SchoolGuideDialog schoolGuideDialog) {
        super(1);
        this.dialog = schoolGuideDialog;
    }

    @Override // p.w.b.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
