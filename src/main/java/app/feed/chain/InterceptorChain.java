/*
 * Runs a list of interceptors in order over one shared, unchanged request; each proceed hands the
 * next interceptor a fresh chain one index further on.
 */
package app.feed.chain;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InterceptorChain<Req, Res> {
    public int index;
    public final List<Interceptor<Req, Res>> interceptors;
    public final Req request;

    public InterceptorChain(int index, List<? extends Interceptor<Req, Res>> interceptors, Req request) {
        Intrinsics.checkNotNullParameter(interceptors, "interceptors");
        this.index = index;
        this.interceptors = (List) interceptors;
        this.request = request;
    }

    /**
     * With two interceptors and a chain at index 0, proceed calls the first with index 1, and its
     * proceed calls the second with index 2. A further proceed throws AssertionError, so the last
     * interceptor must return a response itself.
     */
    public final Res proceed() {
        if (this.index < this.interceptors.size()) {
            return this.interceptors.get(this.index).intercept(new InterceptorChain<>(this.index + 1, this.interceptors, this.request));
        }
        throw new AssertionError();
    }
}
