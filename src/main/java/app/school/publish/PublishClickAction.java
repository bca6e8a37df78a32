package app.school.publish;

import android.view.View;

import com.pelrotia.tietie.school.SchoolPublishActivity;

import p.Unit;
import p.w.b.Function1;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

/**
 * One-argument click callback. Whatever view is clicked, it only closes the activity's drag layout
 * and returns Unit.
 */
public final class PublishClickAction extends Lambda implements Function1 {
    public final SchoolPublishActivity activity;

    public PublishClickAction(SchoolPublishActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.e((View) view, "it");
        this.activity.closeDragLayout();

        return Unit.INSTANCE;
    }
}
