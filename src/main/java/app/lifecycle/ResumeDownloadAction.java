package app.lifecycle;

import android.app.Activity;

import com.xiaomi.push.service.CoroutineUtils;

import app.common.coroutine.AppDispatchers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Handed to ClipboardPermissionManager.tryShowPermission from ActivityTracker.onActivityResumed.
 * It launches ParseCodeCoroutine for the given activity on the shared app scope, not on the
 * activity's own scope.
 */
public final class ResumeDownloadAction extends Lambda implements Function0<Unit> {
    public final Activity activity;

    public ResumeDownloadAction(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        AppDispatchers dispatchers = AppDispatchers.instance;
        CoroutineUtils.instance.launch(CoroutineUtils.instance.toScope(AppDispatchers.getScope()), null, null, new ParseCodeCoroutine(this.activity, null), 3, null);
        return Unit.INSTANCE;
    }
}
