/*
 * Runs one update check for a named package and reports the outcome through an optional callback.
 * The ResultState from OfflinePackageCache.checkUpdate feeds two paths. It is handed to x0
 * together with a success lambda that calls onSuccess with null. Separately, a Failure check
 * forwards the failure message to onError.
 */
package app.offline;

import app.callback.OfflinePackageCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CheckOfflineUpdateTask implements Runnable {
    public final OfflinePackageCallback callback;
    public final String packageName;
    public final String token;

    public CheckOfflineUpdateTask(String str, String str2, OfflinePackageCallback offlinePackageCallback) {
        this.packageName = str;
        this.token = str2;
        this.callback = offlinePackageCallback;
    }

    @Override
    public final void run() {
        // The request carries only the package name and token from this task; every other
        // constructor argument is a fixed value.
        ResultState checkUpdate = OfflinePackageCache.instance.checkUpdate(new ResourceRequest(this.packageName, this.token, null, 0, 10086, 0, null, 64));
        com.xiaomi.push.service.o_2.a.x0(checkUpdate, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                OfflinePackageCallback offlinePackageCallback = CheckOfflineUpdateTask.this.callback;
                if (offlinePackageCallback != null) {
                    offlinePackageCallback.onSuccess(null);
                }
                return Unit.INSTANCE;
            }
        });
        Function1<String, Unit> function1 = new Function1<String, Unit>() {
            @Override
            public Unit invoke(String str) {
                OfflinePackageCallback offlinePackageCallback = CheckOfflineUpdateTask.this.callback;
                if (offlinePackageCallback != null) {
                    offlinePackageCallback.onError(str);
                }
                return Unit.INSTANCE;
            }
        };
        // Only a Failure result reaches onError, and a null callback turns both lambdas into
        // no-ops.
        if (checkUpdate instanceof ResultState.Failure) {
            function1.invoke(((ResultState.Failure) checkUpdate).message);
        }
    }
}
