/*
 * Wraps the rest of the chain and retries a failed publish by calling itself again after a
 * three-second pause. A null response counts as a failure, as does any exception from later steps.
 * Each retry bumps the bean's replace counter and saves the bean again as pending. Once the
 * counter reaches 3, it gives up, clears the cached theme and the pending entry, and returns null;
 * a bean flagged to stop retrying returns null at once.
 */
package app.publish.interceptor;

import app.album.ThemeCacheStore;
import app.feed.chain.Interceptor;
import app.feed.chain.InterceptorChain;
import app.login.UserKt;
import app.publish.PublishManager;
import app.publish.PublishRequest;
import app.publish.PublishResponse;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.upload.PublishBean;

import java.io.IOException;

public final class PublishRetryInterceptor implements Interceptor<PublishRequest, PublishResponse> {
    @Override // app.feed.chain.Interceptor
    public PublishResponse intercept(InterceptorChain<PublishRequest, PublishResponse> chain) {
        try {
            MDLog.i("Publish", "--------------------------------------------------------------");
            MDLog.i("Publish", "RetryInterceptor::intercept()");
            try {
                PublishResponse response = chain.proceed();
                if (response != null) {
                    return response;
                }
                // Throwing here routes a null response into the same retry handling as an
                // exception.
                throw new IOException("发布异常");
            } catch (Throwable unused) {
                PublishBean bean = chain.request.publishBean;
                // Checked before sleeping, so a flagged bean returns null at once and skips the
                // cleanup further down.
                if (bean.isTerminateRetry()) {
                    MDLog.i("Publish", "Terminate Retry.");
                    return null;
                }
                Thread.sleep(3000);
                // Starting from 0, failures raise the counter to 1, 2 and 3, each followed by
                // another attempt; a failure at 3 falls through to cleanup, so the chain runs at
                // most four times.
                if (bean.getReplaceTime() < 3) {
                    bean.setReplaceTime(bean.getReplaceTime() + 1);
                    PublishManager instance = PublishManager.Companion.getInstance();
                    instance.savePending(chain.request.kvKey, bean);
                    // Without a session the bean stays saved as pending and null is returned
                    // instead of retrying.
                    if (UserKt.hasSession()) {
                        return intercept(chain);
                    }
                    return null;
                }
                PublishManager.Companion.getInstance();
                PublishBean publishBean = chain.request.publishBean;
                // Giving up removes both the cached theme and the pending entry.
                ThemeCacheStore.INSTANCE.removeThemeByFileId(publishBean.getReleaseId());
                PublishManager.Companion.getInstance().removePending(chain.request.kvKey);
                return null;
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
