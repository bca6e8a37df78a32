/*
 * Interceptor that passes the current request down the chain and returns the response unchanged.
 * Any Exception thrown by that call, unchecked ones included, is replaced by an IOException. Its
 * message is "url:", then the request's a_4, then "error:" and the exception's text, with no
 * separators. The original exception is not attached as a cause.
 */
package app.di;

import helper.StringHelper;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import s.e0;
import s.i0;
import s.y;

public final class UrlErrorInterceptor implements y {

    public UrlErrorInterceptor() {
    }

    @Override
    public i0 intercept(y.a chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        s.n0.h.f realChain = (s.n0.h.f) chain;
        e0 request = realChain.e;
        try {
            i0 proceed = realChain.a(request);
            Intrinsics.checkNotNullExpressionValue(proceed, "chain.proceed(request)");
            return proceed;
        } catch (Exception e) {
            // rethrow with the request url attached
            StringBuilder builder = StringHelper.newBuilder("url:");
            e0 chainRequest = realChain.e;
            builder.append(chainRequest.a_4);
            builder.append("error:");
            builder.append(e);
            throw new IOException(builder.toString());
        }
    }

}
