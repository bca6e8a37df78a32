/*
 * Failure callback for the member speaking-info lookup launched by GroupSpeakClickBinder: on an
 * ApiException it posts null to the view model's speakInfo, so its observers learn that the lookup
 * produced nothing.
 */
package app.chat.group.click;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearLiveDataAction extends Lambda implements Function1 {
    public final GroupChatViewModel viewModel;

    public ClearLiveDataAction(GroupChatViewModel groupChatViewModel) {
        super(1);
        this.viewModel = groupChatViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ApiException) obj, "it");
        this.viewModel.speakInfo.postValue(null);
        return Unit.INSTANCE;
    }
}
