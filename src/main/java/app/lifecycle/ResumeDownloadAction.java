/*
 * A no-argument function passed to ClipboardPermissionManager.tryShowPermission. When invoked, it
 * starts ParseCodeCoroutine for the stored activity in a new coroutine scope and returns at once,
 * without waiting for it to finish.
 */
package app.lifecycle;

import android.app.Activity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import app.common.coroutine.AppDispatchers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResumeDownloadAction extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;

    public ResumeDownloadAction(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        AppDispatchers dispatchers = AppDispatchers.instance;
        ParseCodeCoroutine parse = new ParseCodeCoroutine(this.activity);
        // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT start schedules
        // the body immediately.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(AppDispatchers.getScope()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> parse.run(continuation));
        return Unit.INSTANCE;
    }
}
