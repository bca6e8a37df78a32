/*
 * Common bridge between the camera and the script side. An incoming message is acted on only for
 * the "toast" action, and only when it carries a non-empty data.message, which is shown by a
 * coroutine on the main dispatcher. sendStartShoot goes the other way: it serialises a startShoot
 * message with the inherited Gson and hands it to the engine's lightning filter when both are set.
 */
package app.calretia;

import app.beauty.BeautyMarker;
import render.engine.LightningRecorder;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mask.LightningEngineFilter;
import com.pelrotia.tietie.camera.BridgeMessage;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.json.JSONObject;

public final class CommonBridge extends BaseBridge {

    @Override
    public void handleMessage(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        try {
            // optString gives an empty string when "action" is absent, so a missing action returns
            // early like any unknown one.
            final String opt = jsonObject.optString("action");
            if (Intrinsics.areEqual(opt, "toast")) {
                JSONObject jSONObject = jsonObject.optJSONObject("data");
                if (jSONObject != null) {
                    String stringNN = jSONObject.optString("message");
                    Intrinsics.checkNotNullExpressionValue(stringNN, "message");
                    // An empty message, or a missing data object, shows nothing.
                    if (stringNN.length() > 0) {
                        // The toast runs on Dispatchers.getMain(), and the job is launched in
                        // GlobalScope rather than a lifecycle scope.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ToastCoroutine(stringNN, null));
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } catch (Exception e2) {
            return;
        }
    }

    public final void sendStartShoot() {
        BridgeMessage message = new BridgeMessage<>("common", "startShoot", new HashMap());
        Intrinsics.checkNotNullParameter(message, "bridgeMessage");
        String json = gson.toJson(message);
        MDLog.i("Calretia\u2014\u2014send2Media", json);
        BeautyMarker engine = this.engine;
        if (engine != null) {
            // Assumes the engine is a LightningRecorder; any other BeautyMarker throws
            // ClassCastException here.
            LightningEngineFilter filter = ((LightningRecorder) engine).lightningFilter;
            if (filter != null) {
                filter.callScriptBridge("Common", "Send2Media", json);
            }
        }
    }
}
