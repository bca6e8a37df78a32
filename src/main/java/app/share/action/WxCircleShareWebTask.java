/*
 * Coroutine body that shares a web page to the WeChat timeline through
 * WeChatShare.shareWebpageWithThumbToTimeline, using the page's title, description, URL and icon
 * as the thumbnail. An empty icon is replaced with a fixed launcher-icon URL first. Any throwable
 * is captured as a kotlin.Result failure and committed as a "ShareError" event with action
 * "wx_circle_web". The coroutine always returns Unit.
 */
package app.share.action;
import kotlin.ResultKt;

import android.util.Log;

import app.feed.share.ShareWeb;
import app.stats.event.EventParams;
import app.log.upload.MulogHelper;
import app.push2.WeChatShare;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.common.share.action.WxCircleAction$shareWeb$1", f = "WxCircleAction.kt", l = {}, m = "invokeSuspend")
public final class WxCircleShareWebTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ShareWeb shareWeb;

    // unlike the QQ tasks it holds no context, since the timeline share takes no Activity
    public WxCircleShareWebTask(ShareWeb shareWeb, Continuation continuation) {
        super(2, continuation);
        this.shareWeb = shareWeb;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create and invoke each build a fresh copy carrying shareWeb and the supplied
        // continuation
        return new WxCircleShareWebTask(this.shareWeb, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new WxCircleShareWebTask(this.shareWeb, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        // a failure passed in on resume is rethrown before any share work
        kotlin.ResultKt.throwOnFailure(obj);
        ShareWeb shareWeb = this.shareWeb;
        try {
            WeChatShare weChatShare = WeChatShare.getInstance();
            String title = shareWeb.title;
            String des = shareWeb.des;
            String webPagerUrl = shareWeb.webPagerUrl;
            String icon = shareWeb.icon;
            // only an empty string counts as missing: an icon of "" switches to the fallback,
            // while any non-empty value, even whitespace, is kept
            boolean noIcon = icon.length() == 0;
            if (noIcon) {
                // fall back to the launcher icon when the page brings none
                icon = "https://static.example/s1/u/ehbehgfg/icon_launcher.png";
            }
            // the thumbnail is passed as a URL string, so the fallback is a remote image rather
            // than a bundled one
            weChatShare.shareWebpageWithThumbToTimeline(title, des, webPagerUrl, icon);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // wrapping the throwable in a Result lets the single check below log every failure,
            // including one raised while reading the icon
            result = kotlin.ResultKt.createFailure(th);
        }
        // on success result is Unit, not a Failure, so this stays null and no event is sent
        Throwable exceptionOrNull = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (exceptionOrNull != null) {
            MulogHelper.Event eventParams = MulogHelper.create("tietie-basic");
            eventParams.category = "ShareError";
            eventParams.action = "wx_circle_web";
            eventParams.addParam(EventParams.ofMessage(Log.getStackTraceString(exceptionOrNull)));
            eventParams.commit();
        }
        return Unit.INSTANCE;
    }
}
