/*
 * Abstract base for message bridges. It holds the beauty engine, the camera fragment and a shared
 * Gson, and its handleMessage only rejects a null message.
 */
package app.calretia;

import app.beauty.BeautyMarker;

import com.google.gson.Gson;
import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class BaseBridge {
    public BeautyMarker engine;

    public SingleCameraFragment cameraFragment;

    public final Gson gson = new Gson();

    public void handleMessage(JSONObject message) {
        Intrinsics.checkNotNullParameter(message, "jsonObject");
    }
}
