/*
 * Confirm callback for the school guide dialog: it posts a FollowEvent on the default bus, tracks
 * school_publish_guide_click, then dismisses the dialog.
 */
package app.guide;

import android.view.View;

import app.feed.event.FollowEvent;
import app.util2.CommonKt;
import app.util2.EventTracker;

import com.pelrotia.tietie.guide.SchoolGuideDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class SchoolGuideClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SchoolGuideDialog dialog;

    public SchoolGuideClickListener(SchoolGuideDialog schoolGuideDialog) {
        super(1);
        this.dialog = schoolGuideDialog;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        EventBus.getDefault().post(new FollowEvent());
        Intrinsics.checkNotNullParameter("school_publish_guide_click", "type");
        // A tracking failure is printed and ignored, so the dialog is still dismissed.
        try {
            EventTracker.track$default(EventTracker.instance, "school_publish_guide_click", null, false, 4);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
