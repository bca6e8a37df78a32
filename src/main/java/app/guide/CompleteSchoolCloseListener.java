package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.CompleteSchoolDialog;

import p.Unit;
import p.w.b.Function1;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

/**
 * Close-button handler for the complete-school dialog; it only dismisses.
 */
public final class CompleteSchoolCloseListener extends Lambda implements Function1<View, Unit> {
    public final CompleteSchoolDialog dialog;

    public CompleteSchoolCloseListener(CompleteSchoolDialog completeSchoolDialog) {
        super(1);
        this.dialog = completeSchoolDialog;
    }

    @Override // p.w.b.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
