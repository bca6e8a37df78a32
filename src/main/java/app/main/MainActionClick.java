/*
 * Click handler that only null-checks the clicked view and asks the main fragment to report a
 * friend icon click. It acts the same as MainSecondActionClick, so both entry points report the
 * same event.
 */
package app.main;

import android.view.View;

import com.pelrotia.tietie.main.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainActionClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final MainFragment this$0;

    public MainActionClick(MainFragment $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.this$0.reportFriendIconClick();
        return Unit.INSTANCE;
    }
}
