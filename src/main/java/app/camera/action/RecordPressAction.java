/*
 * No-argument callback that tells the camera fragment its preview is ready and then reports a
 * video_record event to the event tracker. The event carries a single type entry of butten_press,
 * and Unit is returned in every case.
 */
package app.camera.action;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import app.util2.EventTracker;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordPressAction extends Lambda<Unit> implements Function0<Unit> {
    public final SingleCameraFragment fragment;

    public RecordPressAction(SingleCameraFragment singleCameraFragment) {
        super(0);
        this.fragment = singleCameraFragment;
    }

    @Override
    public Unit invoke() {
        // The fragment is notified before any tracking work, so nothing in the tracking block can
        // keep this call from running.
        this.fragment.onPreviewReady();
        // The map always holds exactly one entry, so the isEmpty check below always finds it
        // non-empty and the JSON loop runs once.
        HashMap params = (HashMap) MapsKt.hashMapOf(new Pair<>("type", "butten_press"));
        Intrinsics.checkNotNullParameter("video_record", "type");
        // Any tracking failure is caught here, so this callback always returns Unit.
        try {
            boolean empty = true;
            if (!params.isEmpty()) {
                empty = false;
            }
            if (!empty) {
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    jSONObject.put((String) entry.getKey(), entry.getValue());
                }
            }
            // The same one-entry map, not the JSON object, is what reaches the tracker, under the
            // event name video_record.
            EventTracker.trackDefault(EventTracker.instance, "video_record", params, false, 4);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
