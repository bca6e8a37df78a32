/*
 * Handles the outcome of a storage-permission step before opening the local album. If the step
 * came from an actual permission request, it reports whether access was granted as a photo_status
 * event. Whether granted or not, it then opens the local album screen with the camera option's
 * crop source, records when the album was last opened, and refreshes the fragment's preview. The
 * two flags are (fromRequest, granted), the same order CameraPermissionHelper uses for its storage
 * callbacks.
 */
package app.camera.action;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import android.content.Context;
import android.content.Intent;

import app.util2.EventTracker;

import com.pelrotia.tietie.albumpublish.LocalAlbumActivity;
import com.pelrotia.tietie.camera.SingleCameraFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.storage.kv.KvFacade;

import org.json.JSONObject;

public final class AlbumOpenCallback extends Lambda<Unit> implements Function2<Boolean, Boolean, Unit> {

    public final SingleCameraFragment fragment;

    public AlbumOpenCallback(SingleCameraFragment fragment) {
        // Arity 2 matches the two Boolean parameters of invoke.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Boolean fromRequest, Boolean granted) {
        // Only a real permission request produces an event, so a call made when permission was
        // already held tracks nothing.
        if (fromRequest) {
            Pair[] pairs = new Pair[1];
            // A grant maps to "1" and a denial to "0"; for example, a denied request sends
            // is_permitted=0.
            String isPermitted = granted ? "1" : "0";
            pairs[0] = new Pair<>("is_permitted", isPermitted);
            Map map = MapsKt.linkedMapOf(pairs);
            // The map from linkedMapOf must be a LinkedHashMap, which is also a HashMap, or one of the
            // casts fails.
            HashMap hashMap = (HashMap) map;
            // Any exception from building or sending the event is caught here, so the album below
            // still opens.
            try {
                if (!hashMap.isEmpty()) {
                    JSONObject object = new JSONObject();
                    LinkedHashMap linkedMap = (LinkedHashMap) map;
                    for (Map.Entry entry : (Set<Map.Entry>) linkedMap.entrySet()) {
                        object.put((String) entry.getKey(), entry.getValue());
                    }
                }
                EventTracker.trackWithDefaults(EventTracker.instance, "photo_status", map, false, 4);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        Context contextOrThrow = this.fragment.requireContext();
        // The crop source from the fragment's camera option is handed to the album activity as the
        // KEY_CROP_SOURCE extra.
        int cropSource = this.fragment.cameraOption.getCropSource();
        Intrinsics.checkNotNullParameter(contextOrThrow, "context");
        Intent intent =
                new Intent(contextOrThrow, LocalAlbumActivity.class)
                        .putExtra("KEY_CROP_SOURCE", cropSource);
        Intrinsics.checkNotNullExpressionValue(
                intent,
                "Intent(context, LocalAlbumActivity::class.java)\n                .putExtra(KEY_CROP_SOURCE, cropSource)"
        );
        contextOrThrow.startActivity(intent);
        // Stores the current wall-clock milliseconds under a global key once the album has been
        // started.
        KvFacade.putGlobal("last_open_album_time", System.currentTimeMillis());
        // The preview is refreshed after the album activity is started.
        this.fragment.refreshPreview();
        return Unit.INSTANCE;
    }
}
