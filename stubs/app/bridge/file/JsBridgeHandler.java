package app.bridge.file;

import org.json.JSONObject;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * Stand-in for the MK web kit's (not served) bridge group: hands a call to each of its bridges in
 * turn until one handles it.
 */
public class JsBridgeHandler extends JsBridgeBase {
    private final JsBridgeBase[] bridges;

    public JsBridgeHandler(MKWebView webView, JsBridgeBase[] bridges) {
        super(webView);
        this.bridges = bridges;
    }

    @Override
    public boolean handleAction(String bridgeName, String action, JSONObject args) throws Exception {
        for (JsBridgeBase b : bridges) if (b != null && b.handleAction(bridgeName, action, args)) return true;
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        boolean handled = false;
        for (JsBridgeBase b : bridges) if (b != null) handled |= b.onActivityResult(requestCode, resultCode, data);
        return handled;
    }

    @Override
    public void onDestroy() {
        for (JsBridgeBase b : bridges) if (b != null) b.onDestroy();
    }
}
