/*
 * Error callback with the same behaviour as ErrorCodeHandler. Code 600001 launches the
 * friend-limit dialog on the main dispatcher over the resumed activity, and every other code goes
 * to FriendViewModel.showError. It holds no state beyond the view model it reports to.
 */
package app.friend;

import app.di.ApiException;
import app.lifecycle.TopActivityTracker;

import app.common.coroutine.AppDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorCodeHandler2 extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final FriendViewModel this$0;

    public ErrorCodeHandler2(FriendViewModel friendViewModel) {
        super(1);
        this.this$0 = friendViewModel;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Unit invoke(ApiException apiException) {
        Intrinsics.checkNotNullParameter(apiException, "it");
        // 600001: the friend limit is reached
        if (apiException.errorCode == 600001) {
            TopActivityTracker topActivityTracker = TopActivityTracker.instance;
            androidx.appcompat.app.AppCompatActivity activity = TopActivityTracker.currentResumedActivity;
            // With no resumed activity, nothing happens for the limit code: neither a dialog nor
            // showError.
            if (activity != null) {
                Intrinsics.checkNotNullParameter(activity, "context");
                AppDispatchers appDispatchers = AppDispatchers.instance;
                // A new CoroutineScope is created on each call, so the dialog task is not tied to
                // the view model's lifetime and still runs if the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.main()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FullFriendDialogTask(activity, null));
            }
        } else {
            // Non-limit errors are reported through the shared view-model error path.
            this.this$0.showError(apiException);
        }
        return Unit.INSTANCE;
    }
}
