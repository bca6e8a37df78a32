package app.guide;

import android.view.View;

import app.feed.event.FollowEvent;
import app.util2.CommonKt;
import app.util2.EventTracker;

import com.pelrotia.tietie.guide.SchoolGuideDialog;

import p.Unit;
import p.w.b.Function1;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

import u.b.a.EventBus;

/**
 * Click handler for the school guide action: it posts a follow event, tracks the click, then
 * closes the dialog.
 */
public final class SchoolGuideClickListener extends Lambda implements Function1<View, Unit> {
    public final SchoolGuideDialog dialog;

    public SchoolGuideClickListener(SchoolGuideDialog schoolGuideDialog) {
        super(1);
        this.dialog = schoolGuideDialog;
    }

    @Override // p.w.b.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        EventBus.getDefault().post(new FollowEvent());
        Intrinsics.checkNotNullParameter("school_publish_guide_click", "type");
        // A tracking failure is caught and reported, so the dialog is still dismissed.
        try {
            EventTracker.track$default(EventTracker.instance, "school_publish_guide_click", null, false, 4);
        } catch (Throwable th) {
            com.xiaomi.push.service.o_2.a.t(th);
        }
        CommonKt.dismissSafely(this.dialog);
        return Unit.INSTANCE;
    }
}
