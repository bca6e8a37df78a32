package mk.web.kit.core.bridge;

import app.bridge.file.JsBridgeBase;
import mk.web.kit.core.image.ImageCallback;

/**
 * Stand-in for the MK web kit's (not served) answer to a page's image call: the page's call id and
 * callback, and the bridge that answers the page.
 */
public final class BridgeImageCallback implements ImageCallback {
    public final Object cid;
    public final String callback;
    public final JsBridgeBase bridge;

    public BridgeImageCallback(Object cid, String callback, JsBridgeBase bridge) {
        this.cid = cid;
        this.callback = callback;
        this.bridge = bridge;
    }
}
