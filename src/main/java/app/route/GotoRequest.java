/*
 * Carries a goto key, context and query. GotoExecutor runs a request through a fixed pipeline: the
 * router's interceptors, a lookup of the action registered under the query's gotokey, that
 * action's own interceptors, and then the action itself. With no registered action it falls back
 * to the router's activity handling. If the action throws, the exception is logged and the request
 * key is handed to the router. Every failed step leaves the result false.
 */
package app.route;

import android.content.Context;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.router.core.GotoManager;
import app.router.core.GotoRegistry;

public class GotoRequest {
    public Context context;
    public String key;
    public String uri;
    public String source;
    public String target;
    public Map<String, String> extras;  //扩展参数
    public HashMap<String, String> query;
    public int requestCode;
    public GotoParams data = new GotoParams();
    public GotoRequest(String key, Context context) {
        this.key = key;
        this.context = context;
        uri = key;
        source = key;
    }
    public static class GotoExecutor {
        public GotoRequest request;
        public GotoExecutor(String key, Context context) {
            request = new GotoRequest(key, context);
        }
        public boolean execute() {
            GotoManager manager = GotoManager.Holder.instance;
            GotoRequest request = this.request;
            ArrayList<GotoInterceptor> interceptors = new ArrayList<>();
            GotoRouter router = manager.router;
            if (router != null) {
                interceptors.addAll(router.getInterceptors(request));
            }
            // A true result means the request was stopped, so the action lookup is skipped and
            // false is returned.
            boolean intercepted = manager.runInterceptors(interceptors, request);
            boolean result = false;
            if (intercepted) {
                MDLog.i("NewGoto", "executeGoto prepareInterceptors fail");
            } else {
                // The action key comes from the query, not from the request key. The constructor
                // does not create query, so it must be filled before execute.
                String key = request.query.get("gotokey");
                if (GotoRegistry.getInstance() == null) {
                    throw new NullPointerException();
                }
                // An unregistered key yields no action and falls through to the activity fallback
                // below.
                GotoAction action = GotoRegistry.actions.get(key);
                if (action != null) {
                    if (manager.runInterceptors(action.getInterceptors(), request)) {
                        MDLog.i("NewGoto", "executeGoto executeInterceptors fail");
                    } else {
                        try {
                            MDLog.i("NewGoto", "executeGoto iGoto key:" + key);
                            result = action.execute(request);
                        } catch (Exception e) {
                            MDLog.printErrStackTrace("NewGoto", e);
                            // The router is read again from the manager; without one the failure
                            // is only logged and result stays false.
                            GotoRouter errorRouter = manager.router;
                            if (errorRouter != null) {
                                errorRouter.handleKey(request.key);
                            }
                        }
                    }
                } else {
                    MDLog.i("NewGoto", "executeGoto key:" + request.key + ",goto is null,use ActivityHandler");
                    GotoRouter fallbackRouter = manager.router;
                    if (fallbackRouter != null) {
                        result = fallbackRouter.handleByActivity(request);
                    }
                }
            }
            return result;
        }
    }
}
