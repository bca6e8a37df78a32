package app.mk;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import c.d.a.c_2;
import c.d.a.p.a;
import c.d.a.p.v.r_2;
import c.d.a.t.f;
import c.d.a.t.j.k_2;

import e.a.a.a.c.c.b;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class MkImageBridge implements b {

    @Override
    public void a(String url, ImageView imageView, int resId) {
        c_2.f(imageView).r(url).K(imageView);
    }

    @Override
    public void b(String url, final e.a.a.a.c.c.c_2 callback) {
        // Loads the URL as a bitmap and answers the bridge callback with JSON holding cid and
        // either Base64 JPEG data or an empty string.
        c_2.e(c.a.a.m.a.a_4).g().Q(url)
                .B(new f() {
                    @Override
                    public boolean d(r_2 exception, Object model, k_2 target, boolean isFirstResource) {
                        if (callback != null) {
                            // The cast assumes callback is an e.a.a.a.l.r_2, and any other c_2
                            // implementation throws ClassCastException.
                            e.a.a.a.l.r_2 bridgeCallback = (e.a.a.a.l.r_2) callback;
                            // Report the failure with empty data.
                            try {
                                JSONObject object = new JSONObject();
                                object.put("cid", bridgeCallback.a);
                                // Empty data marks the failure while cid still lets the page match
                                // the reply to its request.
                                object.put("data", "");
                                bridgeCallback.c.d(bridgeCallback.b, object.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean g(Object resource, Object model, k_2 target, a dataSource, boolean isFirstResource) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (callback != null) {
                            e.a.a.a.l.r_2 bridgeCallback = (e.a.a.a.l.r_2) callback;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Quality 100 keeps full detail but gives long strings, and JPEG drops
                            // any alpha channel.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] byteArray = baos.toByteArray();
                            // NO_WRAP keeps line breaks out of the string placed in the JSON
                            // payload.
                            String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                            try {
                                JSONObject object = new JSONObject();
                                object.put("cid", bridgeCallback.a);
                                object.put("data", encoded);
                                bridgeCallback.c.d(bridgeCallback.b, object.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return true;
                    }
                }).S();
    }
}
