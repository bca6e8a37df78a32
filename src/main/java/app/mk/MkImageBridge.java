/*
 * Adapts Glide to the web kit's image loader. One method loads a URL straight into an ImageView.
 * The other fetches a Bitmap with the app-wide context and replies to the page through the bridge
 * callback. The reply is a JSON string carrying the callback's cid and the image as Base64 JPEG,
 * or an empty data string on failure. Both outcomes use the same keys and the same sendCallback
 * call.
 */
package app.mk;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import app.common.context.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mk.web.kit.core.bridge.BridgeImageCallback;
import mk.web.kit.core.image.ImageCallback;
import mk.web.kit.core.image.ImageLoader;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class MkImageBridge implements ImageLoader {

    public void a(String url, ImageView imageView, int resId) {
        // Glide.with(imageView) ties the request to the view's lifecycle, and into() shows the
        // result in that view.
        Glide.with(imageView).load(url).into(imageView);
    }

    @Override
    public void loadBitmap(String url, final ImageCallback callback) {
        // submit() loads without a view target, so the bitmap reaches the caller only through this
        // listener.
        Glide.with(AppContextHolder.context).asBitmap().load(url)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                        if (callback != null) {
                            // The cast assumes callback is a BridgeImageCallback, and any other
                            // ImageCallback implementation throws ClassCastException.
                            BridgeImageCallback bridgeCallback = (BridgeImageCallback) callback;
                            // Report the failure with empty data.
                            try {
                                JSONObject object = new JSONObject();
                                object.put("cid", bridgeCallback.cid);
                                object.put("data", "");
                                bridgeCallback.bridge.sendCallback(bridgeCallback.callback, object.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Returning false leaves Glide's own failure handling in place after the
                        // page has been told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (callback != null) {
                            BridgeImageCallback bridgeCallback = (BridgeImageCallback) callback;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // JPEG holds no alpha channel, so transparent pixels do not survive;
                            // quality 100 keeps the least compression loss.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] byteArray = baos.toByteArray();
                            // NO_WRAP keeps the Base64 text on one line with no newlines inside
                            // the JSON value.
                            String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                            try {
                                JSONObject object = new JSONObject();
                                object.put("cid", bridgeCallback.cid);
                                object.put("data", encoded);
                                bridgeCallback.bridge.sendCallback(bridgeCallback.callback, object.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Returning true marks the resource as consumed, so Glide does not pass it
                        // on to the target.
                        return true;
                    }
                }).submit();
    }
}
