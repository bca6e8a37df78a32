/*
 * One step of a Chain; it receives the chain already moved past itself.
 */
package app.startup.chain;

public interface Interceptor<Input, Output> {
    Output intercept(Chain<Input, Output> chain) throws Exception;
}
