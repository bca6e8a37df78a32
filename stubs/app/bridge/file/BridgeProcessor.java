package app.bridge.file;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import mk.web.kit.core.bridge.MediaBridge;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * Stand-in for the MK web kit's (not served) call dispatcher: a page's call goes to the bridge
 * registered for its module, else to the custom bridge. The kit's media bridge is registered
 * from the start.
 */
public class BridgeProcessor {
    public final Map<String, JsBridgeBase> bridgeMap = new ConcurrentHashMap<>();
    public JsBridgeBase customBridge;
    private final MKWebView webView;

    public BridgeProcessor(MKWebView webView) {
        this.webView = webView;
        bridgeMap.put("media", new MediaBridge(webView));
    }

    /** True when a bridge handled the call. */
    public boolean process(String module, String action, String argsJson) {
        JsBridgeBase bridge = module == null ? null : bridgeMap.get(module);
        if (bridge == null) bridge = customBridge;
        if (bridge == null) return false;
        try {
            return bridge.handleAction(module, action, argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson));
        } catch (Exception e) {
            Log.w("BridgeProcessor", module + "." + action, e);
            return false;
        }
    }
}
