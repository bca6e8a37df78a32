/*
 * Result of the launch chain; PushClickInterceptor sets handled after starting its activity.
 */
package app.startup.interceptor;

public final class InterceptResult {
    public boolean handled;
}
