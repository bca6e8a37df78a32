/*
 * Error callback that replaces the friend list with an empty FriendListModel whenever the fetch
 * fails.
 */
package app.friend;

import app.di.ApiException;

import com.pelrotia.tietie.friend.FriendListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendListRefreshAction extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final FriendViewModel this$0;

    public FriendListRefreshAction(FriendViewModel friendViewModel) {
        super(1);
        this.this$0 = friendViewModel;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Unit invoke(ApiException apiException) {
        Intrinsics.checkNotNullParameter(apiException, "it");
        // postValue can be called from any thread. Observers receive an empty model instead of
        // keeping the previous list.
        this.this$0.getFriendListLiveData().postValue(new FriendListModel());
        return Unit.INSTANCE;
    }
}
