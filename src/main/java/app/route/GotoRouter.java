/*
 * Lets GotoExecutor gather interceptors, report a failed key and fall back to activity handling.
 */
package app.route;

import java.util.List;

public interface GotoRouter {
    List<GotoInterceptor> getInterceptors(GotoRequest request);

    void handleKey(String key);

    boolean handleByActivity(GotoRequest request);

    List<GotoAction> getGotoActions();

}
