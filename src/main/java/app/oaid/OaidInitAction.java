/*
 * Coroutine body that initialises the MDID SDK with the application context and OaidListener, logs
 * the returned code under the "oaid" tag, and finishes with Unit without ever suspending. create
 * builds a fresh instance for each start and stores the scope, and invoke chains create into
 * invokeSuspend. Any Throwable raised inside the try is logged and swallowed.
 */
package app.oaid;

import app.common.context.AppContextHolder;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.galravan.mdlog.MDLog;
import com.xiaomi.push.service.o_2;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.talvetra.momo.util.OaidSupplier$init$1", f = "OaidSupplier.kt", l = {}, m = "invokeSuspend")
public final class OaidInitAction extends SuspendLambda implements Function2 {
    public CoroutineScope scope;

    public OaidInitAction(Continuation x0) {
        super(2, x0);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // A null completion fails here, before any instance is made.
        Intrinsics.checkNotNullParameter(dVar, "completion");
        OaidInitAction oaidInitAction = new OaidInitAction(dVar);
        oaidInitAction.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) oaidInitAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OaidInitAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        o_2.a.S0(result);
        try {
            // The OAID is not returned here; it reaches OaidSupplier.oaid only through
            // OaidListener.OnSupport.
            int err_code = MdidSdkHelper.InitSdk(AppContextHolder.context, true, OaidListener.INSTANCE);
            MDLog.i("oaid", "err_code:" + err_code);
            if (err_code == 0) {
                return Unit.a;
            }
            new JSONObject().put("err_code", err_code);
            Defaults defaults = Defaults.INSTANCE;
            // The report provider is never initialised, so this always throws.
            Intrinsics.throwUninitializedPropertyAccessException("muLogReportProvider");
        } catch (Throwable th) {
            // Catches the exception thrown just above as well as any SDK failure, so a nonzero
            // code ends in a logged stack trace and a normal Unit result.
            MDLog.printErrStackTrace("oaid", th);
            return Unit.a;
        }
        throw null;
    }
}
