/*
 * Thrown by an interceptor to stop the chain; the name passed in is not kept, so the exception
 * carries no message.
 */
package app.startup.chain;

public final class InterceptorException extends Exception {
    public InterceptorException(String interceptName) {
        super();
    }
}
