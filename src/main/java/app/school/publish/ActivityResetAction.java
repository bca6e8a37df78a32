/*
 * Zero-argument Kotlin function object bound to one SchoolPublishActivity; invoking it calls the
 * activity's static showExtraFrameInputText with that activity and returns Unit.
 */
package app.school.publish;

import com.pelrotia.tietie.school.SchoolPublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityResetAction extends Lambda<Unit> implements Function0<Unit> {
    public final SchoolPublishActivity activity;

    public ActivityResetAction(SchoolPublishActivity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        SchoolPublishActivity.showExtraFrameInputText(this.activity);
        return Unit.INSTANCE;
    }
}
