/*
 * Click callback for the child settings activity. For any non-null view it receives, it closes
 * that activity's drag layout and ignores the view itself.
 */
package app.setting.child;

import android.view.View;

import com.pelrotia.tietie.setting.interaction.ChildSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChildSettingViewClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChildSettingActivity activity;

    public ChildSettingViewClick(ChildSettingActivity context) {
        // super(1) records an arity of one for the Kotlin function type.
        super(1);
        this.activity = context;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.activity.closeDragLayout();

        return Unit.INSTANCE;
    }
}
