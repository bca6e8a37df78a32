/*
 * Click callback for the no-school publish guide: it opens the Lua page with source
 * "no_school_publish_guide" through the dialog's host activity, then dismisses the dialog.
 */
package app.guide;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.guide.CompleteSchoolDialog;

import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoSchoolPublishGuideClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CompleteSchoolDialog dialog;

    public NoSchoolPublishGuideClickListener(CompleteSchoolDialog completeSchoolDialog) {
        super(1);
        this.dialog = completeSchoolDialog;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        FragmentActivity activity = this.dialog.getActivity();
        // getActivity is null once the dialog is detached; then nothing opens and the dialog is
        // left as it is.
        if (activity != null) {
            CommonKt.openLuaWithCommonParams(activity, kotlin.collections.MapsKt.mapOf(new Pair<>("source", "no_school_publish_guide")));
            CommonKt.dismissSafely(this.dialog);
        }
        return Unit.INSTANCE;
    }
}
