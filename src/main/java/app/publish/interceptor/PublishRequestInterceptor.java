/*
 * Sends the prepared publish bean to the request's repository and turns the reply into a
 * PublishResponse, ending the chain here because it never calls proceed. A reply with no data
 * yields null. A reply with data has its server message copied onto the result as toast text, and
 * the local source file is deleted. Any failure, including one from the delete, is rethrown as a
 * PublishException.
 */
package app.publish.interceptor;

import app.di.ApiException;
import app.feed.chain.Interceptor;
import app.feed.chain.InterceptorChain;
import app.publish.PublishException;
import app.publish.PublishRequest;
import app.publish.PublishResponse;
import app.util2.CommonKt;

import app.util.FileUtils;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.upload.PublishBean;
import com.pelrotia.tietie.upload.PublishResult;

import java.io.File;

public final class PublishRequestInterceptor implements Interceptor {
    @Override // app.feed.chain.Interceptor
    public Object intercept(InterceptorChain chain) {
        try {
            MDLog.i("Publish", "PublishInterceptor::intercept()");
            try {
                PublishBean bean = ((PublishRequest) chain.request).publishBean;
                ApiResponse<PublishResult> response = ((PublishRequest) chain.request).repo.publishFeed(bean);
                PublishResult result = null;
                // A null response and a response without data both leave result null; otherwise
                // the server message becomes the result's toast.
                if (!(response == null || (result = response.onlyGetData()) == null)) {
                    result.setToast(response.getEm());
                }
                if (result == null) {
                    return null;
                }
                // The local file is removed only after a reply with data, so a null result keeps
                // the file in place.
                FileUtils.delete(new File(CommonKt.stringOrDefault(bean.getFilePath(), null, 1)));
                return new PublishResponse(result);
            } catch (Throwable e) {
                if (e instanceof ApiException) {
                    // API errors keep their own message, code and extra data, so later handlers
                    // can branch on the code.
                    throw new PublishException(((ApiException) e).errorMessage, ((ApiException) e).errorCode, ((ApiException) e).extra);
                }
                // Every other throwable collapses to the fixed code -51 and drops its original
                // cause.
                throw new PublishException("发布异常", -51, null, 4);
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
