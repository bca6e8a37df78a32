/*
 * Interceptor that returns true only when the request's source text is empty according to
 * StringUtils2.isEmpty.
 */
package app.message.filter;

import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.text.StringUtils2;

public class EmptyTextFilter implements GotoInterceptor {

    @Override
    public boolean intercept(GotoRequest request) {
        return StringUtils2.isEmpty(request.source);
    }
}
