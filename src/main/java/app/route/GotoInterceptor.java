/*
 * Per-request check, passed in lists to GotoManager.runInterceptors before a goto.
 */
package app.route;

public interface GotoInterceptor {
    boolean intercept(GotoRequest request);
}
