/*
 * Runs the rest of the chain and reacts to its outcome for the request's publish bean. On return,
 * it marks the release finished in the theme cache and attaches a CommonFeedTheme built from the
 * result. It then clears the pending entry stored under the request's key and posts a success
 * PublishActionEvent. On a PublishException it drops the cached theme and branches on the error
 * code to decide which events to post, whether to show a popup and whether the bean may be
 * retried. Every exception is rethrown.
 */
package app.publish.interceptor;

import app.album.ThemeCacheStore;
import app.dialog.queue.DialogDispatcher;
import app.dialog.queue.PageType;
import app.dialog.queue.PopupManager;
import app.dialog.queue.PopupType;
import app.dialog.queue.PriorityDialog;
import app.feed.chain.Interceptor;
import app.feed.chain.InterceptorChain;
import app.publish.PublishException;
import app.publish.PublishManager;
import app.publish.PublishRequest;
import app.publish.PublishResponse;
import app.util2.CommonKt;

import app.common2.AppUtilsKt;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.album.theme.CommonFeedTheme;
import com.pelrotia.tietie.event.PublishActionEvent;
import com.pelrotia.tietie.event.PublishFailedEvent;
import com.pelrotia.tietie.upload.PublishBean;
import com.pelrotia.tietie.upload.PublishResult;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

public final class PublishResultInterceptor implements Interceptor {
    @Override // app.feed.chain.Interceptor
    public Object intercept(InterceptorChain chain) {
        try {
            MDLog.i("Publish", "PublishResultInterceptor::intercept()");
            try {
                PublishResponse response = (PublishResponse) chain.proceed();
                PublishBean publishBean = ((PublishRequest) chain.request).publishBean;
                ThemeCacheStore themeCacheStore = ThemeCacheStore.INSTANCE;
                themeCacheStore.markPublishFinished(publishBean.getReleaseId());
                PublishResult result = null;
                if (response != null) {
                    result = response.result;
                }
                // The success path also runs on a null response; the theme then carries a null
                // source and a null log map.
                CommonFeedTheme theme = new CommonFeedTheme();
                theme.source = result == null ? null : result.getPublishInfo();
                theme.logMap = result == null ? null : result.getLogMap();
                publishBean.setPublishInfo(theme);
                PublishManager instance = PublishManager.Companion.getInstance();
                // Clearing the entry saved under kvKey ends the pending record for this bean once
                // the chain has returned.
                instance.removePending(((PublishRequest) chain.request).kvKey);
                EventBus.getDefault().post(new PublishActionEvent(true, publishBean));
                return response;
            } catch (Throwable e) {
                PublishBean failedBean;
                if (e instanceof PublishException) {
                    PublishManager.Companion.getInstance();
                    // Any PublishException drops the cached theme keyed by the release id before
                    // the code is examined.
                    ThemeCacheStore.INSTANCE.removeThemeByFileId(((PublishRequest) chain.request).publishBean.getReleaseId());
                    failedBean = ((PublishRequest) chain.request).publishBean;
                    String key = ((PublishRequest) chain.request).kvKey;
                    int code = ((PublishException) e).errorCode;
                    // Code 410001 posts a failure event and sets terminateRetry, so a retry step
                    // that checks the flag stops instead of resubmitting.
                    if (code != 410001) {
                        if (code != 410003) {
                            // Any code other than the three handled ones posts a failure event and
                            // rethrows without setting terminateRetry, which leaves the bean open
                            // to retry.
                            if (code != 500003) {
                                EventBus.getDefault().post(new PublishActionEvent(false, failedBean));
                                throw e;
                            }
                            // For 500003 the pending entry is removed and the action event reports
                            // true, yet the exception still propagates.
                            PublishManager.Companion.getInstance().removePending(key);
                            EventBus.getDefault().post(new PublishActionEvent(true, failedBean));
                            failedBean.setTerminateRetry(true);
                        } else {
                            PopupType noFriend = PopupType.NO_FRIEND;
                            String message = ((PublishException) e).errorMessage;
                            // The NO_FRIEND popup is limited to the main and speak pages, and the
                            // error message is passed as the title parameter of its URL.
                            PriorityDialog dialog = new PriorityDialog(noFriend.getPriority(), noFriend.getType(), kotlin.collections.CollectionsKt.listOf(new String[]{PageType.MAIN.getPage(), PageType.SPEAK.getPage()}), AppUtilsKt.buildTransparentUrl(CommonKt.stringOrDefault(PopupManager.popupUrls.get(noFriend), null, 1), kotlin.collections.MapsKt.hashMapOf(new Pair<>("title", message)), null, 4));
                            DialogDispatcher.INSTANCE.enqueue(dialog);
                            EventBus.getDefault().post(new PublishFailedEvent(failedBean));
                            EventBus.getDefault().post(new PublishActionEvent(false, failedBean));
                            // Every pending publish is cleared here, not only this one.
                            PublishManager.Companion.getInstance().clearAll();
                            failedBean.setTerminateRetry(true);
                        }
                    } else {
                        EventBus.getDefault().post(new PublishActionEvent(false, failedBean));
                        failedBean.setTerminateRetry(true);
                    }
                }
                // Reached for each handled code and for any failure that is not a
                // PublishException, so callers always see the error.
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchecked, as the interface method declares no exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
