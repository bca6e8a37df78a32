/*
 * Runs a list of interceptors in order: each proceed call hands the interceptor at the current
 * index a new chain one step further on. An interceptor continues by calling proceed on that
 * chain, or ends the run by returning a result or throwing.
 */
package app.startup.chain;

import java.util.List;

/**
 * 连式调用，任务拦截器，可在处理完进行下一个进行后续处理
 */
public final class Chain<Input, Output> {
    public final int index;
    public final List<Interceptor<Input, Output>> interceptors;
    public Input request;

    public Chain(int index, List<Interceptor<Input, Output>> interceptors, Input request) {
        this.index = index;
        this.interceptors = interceptors;
        this.request = request;
    }

    /**
     * Calling proceed past the last interceptor throws AssertionError, so the final interceptor in
     * the list has to return a result instead of calling proceed.
     */
    public Output proceed() throws Exception {
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        Interceptor<Input, Output> interceptor = interceptors.get(index);
        // The next chain gets the request as it is at this moment, so reassigning request before
        // calling proceed changes what later interceptors see.
        Chain<Input, Output> next = new Chain<>(index + 1, interceptors, request);
        return interceptor.intercept(next);
    }
}
