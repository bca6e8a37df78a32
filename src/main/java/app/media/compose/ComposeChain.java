/*
 * Runs a compose task through an ordered list of interceptors. Each proceed call hands the
 * interceptor at index a new chain one step further on, carrying the request. The interceptor may
 * call proceed on that chain to continue. Calling proceed past the last interceptor throws
 * AssertionError, so the final interceptor has to produce the UploadResult itself. For example,
 * three interceptors and a start index of 0 mean interceptor 0 receives a chain at index 1.
 */
package app.media.compose;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ComposeChain {
    public final int index;
    public final List<ComposeInterceptor> interceptors;
    public ComposeTask task;

    public ComposeChain(int index, List<? extends ComposeInterceptor> interceptors, ComposeTask request) {
        Intrinsics.checkNotNullParameter(interceptors, "interceptors");
        Intrinsics.checkNotNullParameter(request, "req");
        this.index = index;
        this.interceptors = (List<ComposeInterceptor>) interceptors;
        this.task = request;
    }

    public UploadResult proceed(ComposeTask request) throws Exception {
        Intrinsics.checkNotNullParameter(request, "request");
        if (index >= interceptors.size()) throw new AssertionError();
        final ComposeInterceptor interceptor = interceptors.get(index);
        final var next = new ComposeChain(
                index + 1,
                interceptors,
                request
        );
        return interceptor.intercept(next);
    }
}
