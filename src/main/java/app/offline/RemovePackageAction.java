/*
 * A Function0 that drops the given request from the shared OfflinePackageCache instance when
 * invoked, returning Unit so it fits where a Kotlin no-argument lambda is expected.
 */
package app.offline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemovePackageAction extends Lambda<Unit> implements Function0<Unit> {
    public final ResourceRequest packageInfo;

    public RemovePackageAction(ResourceRequest resourceRequest) {
        super(0);
        this.packageInfo = resourceRequest;
    }

    @Override
    public Unit invoke() {
        OfflinePackageCache.instance.remove(this.packageInfo);
        return Unit.INSTANCE;
    }
}
