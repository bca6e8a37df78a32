package app.lua.view.core.processor;

import app.engine.view.resource.ResourceSource;
import app.lua.view.chain.ScriptResult;
import app.lua.view.chain.api.Interceptor;

import com.talvetra.mls.InitData;

/**
 * Stand-in for the Lua page engine's (not served) resource processor: hands the page's launch
 * values (InitData.c) to the bundle it runs.
 */
public class ResourceProcessor implements Interceptor {
    private final InitData data;

    public ResourceProcessor(InitData data) {
        this.data = data;
    }

    @Override
    public ScriptResult intercept(Chain chain) throws Exception {
        ResourceSource request = chain.request();
        if (data != null && data.c != null) {
            for (java.util.Map.Entry<String, Object> e : data.c.entrySet()) {
                request.params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return chain.proceed(request);
    }
}
