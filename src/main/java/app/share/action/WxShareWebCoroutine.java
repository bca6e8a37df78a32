/*
 * Coroutine body that shares a web page with its title, description, URL and thumbnail through
 * WeChatShare in one pass, with no suspension points. Any Throwable from the share is captured as
 * a Result failure and logged as a ShareError event with the stack trace, so share errors do not
 * propagate out of the coroutine.
 */
package app.share.action;
import kotlin.ResultKt;

import android.util.Log;

import app.feed.share.ShareWeb;
import app.push2.WeChatShare;

import app.stats.event.EventParams;
import app.log.upload.MulogHelper;


import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.common.share.action.WxAction$shareWeb$1", f = "WxAction.kt", l = {}, m = "invokeSuspend")
public final class WxShareWebCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ShareWeb webShare;

    public WxShareWebCoroutine(ShareWeb webShare, Continuation<? super WxShareWebCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.webShare = webShare;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create and invoke both build a fresh instance bound to the same ShareWeb, so each run
        // has its own state.
        return (Continuation<Unit>) (Continuation) new WxShareWebCoroutine(webShare, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // invoke runs invokeSuspend immediately; with nothing to suspend on, the whole body
        // finishes within this call.
        return new WxShareWebCoroutine(webShare, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any share is attempted.
        ResultKt.throwOnFailure(obj);
        ShareWeb shareWeb = this.webShare;
        Object outcome;
        // A null icon makes length() throw inside the try, so the error is logged rather than the
        // page shared.
        try {
            // 图标为空时使用默认图标
            WeChatShare.getInstance().shareWebpageWithThumbToSession(shareWeb.title, shareWeb.des, shareWeb.webPagerUrl,
                    shareWeb.icon.length() == 0 ? "https://cdn.example/s1/u/ehbehgfg/icon_launcher.png" : shareWeb.icon);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (error != null) {
            MulogHelper.Event logger = MulogHelper.create("tietie-basic");
            logger.category = "ShareError";
            logger.action = "wx_web";
            // The event's only parameter is the stack trace text.
            logger.addParam(EventParams.ofMessage(Log.getStackTraceString(error)));
            logger.commit();
        }
        return Unit.INSTANCE;
    }
}
