/*
 * Coroutine body that shares a web page to the zone channel through QqShareHelper.shareWebToQzone,
 * passing the icon as a one-item list. The call runs inside try/catch, and its outcome is held as
 * a kotlin.Result value. A failure is unpacked and committed as a "ShareError" event with action
 * "qq_zone_web" and the stack trace. The coroutine returns Unit either way.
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
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.common.share.action.QQZoneAction$shareWeb$1", f = "QQZoneAction.kt", l = {}, m = "invokeSuspend")
public final class QqZoneShareWebTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ShareWeb shareWeb;
    public final Context context;

    // the continuation is null when built by QqZoneShareHandler; create and invoke make a fresh
    // copy with both fields for the real continuation
    public QqZoneShareWebTask(ShareWeb shareWeb, Context context, Continuation continuation) {
        super(2, continuation);
        this.shareWeb = shareWeb;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QqZoneShareWebTask(this.shareWeb, this.context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new QqZoneShareWebTask(this.shareWeb, this.context, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        // a failure result passed on resume is rethrown before any share work starts
        kotlin.ResultKt.throwOnFailure(obj);
        ShareWeb shareWeb = this.shareWeb;
        Context context = this.context;
        try {
            // shareWebToQzone takes a list of images, so the single icon becomes a list of one
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(shareWeb.icon);
            // the Activity cast relies on QqZoneShareHandler launching only for an
            // AppCompatActivity; a failing cast is caught like any other throwable
            QqShareHelper.getInstance().shareWebToQzone(shareWeb.title, arrayList, shareWeb.des, shareWeb.webPagerUrl, (Activity) context, null);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // the throwable is stored as a Result failure instead of being logged here, so one
            // check below handles every error
            result = kotlin.ResultKt.createFailure(th);
        }
        // a success leaves result as Unit, which is not a Failure, so exceptionOrNull stays null
        // and nothing is logged
        Throwable exceptionOrNull = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (exceptionOrNull != null) {
            MulogHelper.Event eventParams = MulogHelper.create("tietie-basic");
            eventParams.category = "ShareError";
            eventParams.action = "qq_zone_web";
            eventParams.addParam(EventParams.ofMessage(Log.getStackTraceString(exceptionOrNull)));
            eventParams.commit();
        }
        return Unit.INSTANCE;
    }
}
