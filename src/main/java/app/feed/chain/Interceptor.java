/*
 * One link in an InterceptorChain; it is given the chain positioned just after itself and returns
 * the response.
 */
package app.feed.chain;

public interface Interceptor<Req, Res> {
    Res intercept(InterceptorChain<Req, Res> chain);
}
