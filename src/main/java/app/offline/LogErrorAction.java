/*
 * A Function1 that logs a throwable's message under the request's bizId and returns Unit; th must
 * be non-null because getMessage is called on it.
 */
package app.offline;

import app.device.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final ResourceRequest packageInfo;

    public LogErrorAction(ResourceRequest resourceRequest) {
        super(1);
        this.packageInfo = resourceRequest;
    }

    @Override
    public Unit invoke(Throwable th) {
        Logger.error(this.packageInfo.bizId, th.getMessage());
        return Unit.INSTANCE;
    }
}
