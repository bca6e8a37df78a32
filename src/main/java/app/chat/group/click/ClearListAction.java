/*
 * Failure callback bound to a GroupChatViewModel: when a call fails with an ApiException, it posts
 * an Event wrapping a new empty ArrayList to olderMessages, so observers of that LiveData still
 * receive a batch, just an empty one.
 */
package app.chat.group.click;

import app.base.Event;
import app.di.ApiException;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearListAction extends Lambda implements Function1 {

    public final GroupChatViewModel viewModel;

    public ClearListAction(GroupChatViewModel groupChatViewModel) {
        super(1);
        this.viewModel = groupChatViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ApiException) obj, "it");
        this.viewModel.olderMessages.postValue(new Event(new ArrayList()));
        return Unit.INSTANCE;
    }
}
