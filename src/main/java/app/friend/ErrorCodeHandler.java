/*
 * Error callback for a FriendViewModel request. Error code 600001 opens the friend-limit dialog
 * over the currently resumed activity, through a coroutine on the main dispatcher. Every other
 * error is passed to the view model's showError. It returns Unit so it can be handed over as a
 * Kotlin one-argument function.
 */
package app.friend;

import app.di.ApiException;
import app.lifecycle.TopActivityTracker;

import app.common.coroutine.AppDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorCodeHandler extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final FriendViewModel this$0;

    public ErrorCodeHandler(FriendViewModel friendViewModel) {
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
            // If no activity is resumed, the limit error is dropped: no dialog is shown and
            // showError is not called either.
            if (activity != null) {
                Intrinsics.checkNotNullParameter(activity, "context");
                AppDispatchers appDispatchers = AppDispatchers.instance;
                // A fresh scope on the main dispatcher is used because the dialog must be built
                // and shown on the UI thread. The launch returns at once, and the dialog appears
                // when the task runs.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.main()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FullFriendDialogTask(activity, null));
            }
        } else {
            // Any non-limit code, including other friend-relation errors, goes to the view model's
            // generic error display.
            this.this$0.showError(apiException);
        }
        return Unit.INSTANCE;
    }
}
