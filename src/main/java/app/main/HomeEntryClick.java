/*
 * Click handler for the home entry view. It first marks settings as entered on the main fragment,
 * then opens the current user's personal profile with the source tag "home_page".
 */
package app.main;

import android.content.Context;
import android.view.View;

import com.pelrotia.tietie.main.MainFragment;

import app.login.UserKt;
import app.common2.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeEntryClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final MainFragment this$0;

    public HomeEntryClick(MainFragment $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.this$0.markSettingEntered();
        Context context = this.this$0.getContext();
        // getContext returns null when the fragment is detached. The profile is then not opened,
        // but the settings-entered mark has already been recorded.
        if (context != null) {
            AppUtilsKt.startPersonalProfile(context, UserKt.getUserId(), "home_page");
        }
        return Unit.INSTANCE;
    }
}
