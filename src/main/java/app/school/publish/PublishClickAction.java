/*
 * One-argument click handler for a SchoolPublishActivity: it ignores the clicked view and only
 * calls closeDragLayout.
 */
package app.school.publish;

import android.view.View;

import com.pelrotia.tietie.school.SchoolPublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublishClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final SchoolPublishActivity activity;

    public PublishClickAction(SchoolPublishActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        // Kotlin's null check throws if the click passes a null view, before the layout is closed.
        Intrinsics.checkNotNullParameter(view, "it");
        this.activity.closeDragLayout();

        return Unit.INSTANCE;
    }
}
