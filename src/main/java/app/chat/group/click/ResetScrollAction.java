/*
 * Failure callback bound to a GroupChatViewModel: on an ApiException it calls loadHistory(0,
 * false), so a failed request is followed by a history load with those arguments.
 */
package app.chat.group.click;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetScrollAction extends Lambda implements Function1 {

    public final GroupChatViewModel viewModel;

    public ResetScrollAction(GroupChatViewModel groupChatViewModel) {
        super(1);
        this.viewModel = groupChatViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ApiException) obj, "it");
        this.viewModel.loadHistory(0, false);
        return Unit.INSTANCE;
    }
}
