/*
 * Coroutine body that sends one web page (title, icon, description and URL) to
 * QqShareHelper.shareWebToQq, using the Activity captured when it was built. Any throwable from
 * that call is caught and committed as a "ShareError" event with action "qq_web" and the stack
 * trace, so the coroutine always finishes with Unit.
 */
package app.share.action;
import kotlin.ResultKt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.feed.share.ShareWeb;
import app.stats.event.EventParams;
import app.log.upload.MulogHelper;
import app.push2.QqShareHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.common.share.action.QQAction$shareWeb$1", f = "QQAction.kt", l = {}, m = "invokeSuspend")
public final class QqShareWebTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ShareWeb shareWeb;
    public final Context context;

    // QqShareHandler passes a null continuation; create and invoke copy both fields into a fresh
    // instance bound to the real continuation
    public QqShareWebTask(ShareWeb shareWeb, Context context, Continuation continuation) {
        super(2, continuation);
        this.shareWeb = shareWeb;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QqShareWebTask(this.shareWeb, this.context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new QqShareWebTask(this.shareWeb, this.context, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // if the coroutine is resumed with a failure result, it is rethrown here before any share
        // work
        kotlin.ResultKt.throwOnFailure(obj);
        ShareWeb shareWeb = this.shareWeb;
        Context context = this.context;
        try {
            // the cast holds because QqShareHandler only launches this task for an
            // AppCompatActivity; any exception from it lands in the catch below
            QqShareHelper.getInstance().shareWebToQq(shareWeb.title, shareWeb.icon, shareWeb.des, shareWeb.webPagerUrl, (Activity) context, null);
        } catch (Throwable e) {
            // the full stack trace goes into the event message, so the logged record carries the
            // cause
            MulogHelper.Event eventParams = MulogHelper.create("tietie-basic");
            eventParams.category = "ShareError";
            eventParams.action = "qq_web";
            eventParams.addParam(EventParams.ofMessage(Log.getStackTraceString(e)));
            eventParams.commit();
        }
        return Unit.INSTANCE;
    }
}
