/*
 * Coroutine body that shows the friend-limit dialog for a captured context and then records a show
 * event. ErrorCodeHandler and ErrorCodeHandler2 launch it on the main dispatcher. Both create and
 * invoke build a fresh copy bound to the same context. invokeSuspend does all its work in one
 * pass, without suspending. The negative button uses NoOpClickListener, and the positive button
 * runs onFeedbackClick, which shows a toast.
 */
package app.friend;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util2.EventTracker;

import common.toast.ToastUtil;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

@DebugMetadata(c = "com.pelrotia.tietie.friend.FullFriendDialog$showFullFriendDialog$1", f = "FullFriendDialog.kt", l = {}, m = "invokeSuspend")
public final class FullFriendDialogTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The dialog is built directly from this context, so it has to be one that can host an
    // AlertDialog, such as the resumed activity that the callers pass in.
    public final Context $context;

    public FullFriendDialogTask(Context context, Continuation<? super FullFriendDialogTask> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
    }

    // Positive button: tells the user the request was passed on
    public static final void onFeedbackClick(DialogInterface dialogInterface, int which) {
        // Only a toast is shown; no request or event is sent from this click.
        ToastUtil.show("已反馈至开发团队，我们会尽快调整", 0);
    }

    @Override
    // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Used when a coroutine builder starts the task. A new instance keeps each run's state
        // separate.
        return (Continuation<Unit>) (Continuation) new FullFriendDialogTask(this.$context, (Continuation) continuation);
    }

    @Override
    // kotlin.jvm.functions.Function2
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Direct call path: it builds a fresh instance and runs its body at once with Unit.
        return new FullFriendDialogTask(this.$context, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here, before any UI is
        // created.
        kotlin.ResultKt.throwOnFailure(result);
        // AlertDialog dismisses itself after either button's listener runs. This is why the no-op
        // listener is enough to close the dialog.
        new AlertDialog.Builder(this.$context).setMessage("你的朋友数已到上限").setNegativeButton("我知道了", NoOpClickListener.INSTANCE).setPositiveButton("我要更多朋友位置", FullFriendDialogTask::onFeedbackClick).show();

        String name = "friend_full_dialog_show";
        Intrinsics.checkNotNullParameter(name, "type");
        Map<String, Object> map = null;
        try {
            if (map != null) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // The event is recorded after show(). Any exception is caught and printed, so a
            // tracking failure cannot fail the coroutine once the dialog is already on screen.
            EventTracker.track$default(EventTracker.instance, name, null, false, 4);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Completes with Unit; the coroutine ends as soon as the dialog is shown.
        return Unit.INSTANCE;
    }
}
