package mk.web.kit.core.bridge;

import mk.web.kit.core.config.KitConfig;

import org.json.JSONObject;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * Stand-in for the MK web kit's (not served) built-in media bridge, of which only the image call
 * is built: media.getImage {url, cid, callback} hands the url to the app's image loader, which
 * answers the page's callback.
 */
public class MediaBridge extends CalreTia {
    public MediaBridge(MKWebView webView) {
        super(webView);
    }

    @Override
    public boolean handleAction(String bridgeName, String action, JSONObject args) {
        if (!"getImage".equals(action) || KitConfig.imageLoader == null) return false;
        KitConfig.imageLoader.loadBitmap(args.optString("url"), new BridgeImageCallback(args.opt("cid"), args.optString("callback"), this));
        return true;
    }
}
