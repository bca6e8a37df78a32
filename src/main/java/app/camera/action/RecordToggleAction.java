/*
 * Click handler for the record control that decides what a tap does from the fragment's camera
 * level and capture mode. At level 0, a tap in mode 0 starts a timed capture with a ring animation
 * and reports a video_record event of type video_page. At level 0, a tap in mode 2 resets the ring
 * and finishes the capture. At any other level the tap starts video recording. Each start path
 * first checks a permission and the view model's inProgress flag.
 */
package app.camera.action;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import android.view.View;

import app.ui.binding.EditorBinding;
import app.util2.EventTracker;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordToggleAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final SingleCameraFragment fragment;

    public RecordToggleAction(SingleCameraFragment singleCameraFragment) {
        super(1);
        this.fragment = singleCameraFragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // A missing cameraLevel counts as 1, so before the level is known a tap always takes the
        // else-if branch at the bottom rather than the capture branches.
        Integer value = this.fragment.getFragmentViewModel().cameraLevel.getValue();
        if (value == null) {
            value = 1;
        }
        int intValue = value.intValue();
        if (intValue == 0) {
            int i = this.fragment.captureMode;
            SingleCameraFragment.getModePhoto();
            if (i == 0) {
                // Capture begins only if video permission is confirmed and inProgress is true;
                // otherwise a tap in this mode has no effect.
                if (this.fragment.getPermissionHelper().ensureVideoPermission() && this.fragment.getFragmentViewModel().inProgress) {
                    ((EditorBinding) this.fragment.getViewBinding()).recordView.startRingAnimation(this.fragment.videoDuration());
                    // The ring animation is started with videoDuration() just before
                    // beginCapture() runs, so both start from the same tap.
                    this.fragment.beginCapture();
                    HashMap mapOf = (HashMap) MapsKt.hashMapOf(new Pair<>("type", "video_page"));
                    Intrinsics.checkNotNullParameter("video_record", "type");
                    try {
                        if (!mapOf.isEmpty()) {
                            JSONObject jSONObject = new JSONObject();
                            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) mapOf).entrySet()) {
                                jSONObject.put((String) entry.getKey(), entry.getValue());
                            }
                        }
                        // Tracking failures are caught and handed to ResultKt.createFailure, so a reporting error
                        // cannot undo the capture already begun above.
                        EventTracker.trackDefault(EventTracker.instance, "video_record", mapOf, false, 4);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
            } else {
                int mode = this.fragment.captureMode;
                SingleCameraFragment.getModeVideo();
                // Mode 2 ends the running capture; any mode other than 0 or 2 at level 0 leaves
                // the tap without effect.
                if (mode == 2) {
                    ((EditorBinding) this.fragment.getViewBinding()).recordView.resetRing();
                    this.fragment.finishCapture();
                }
            }
        } else if (CameraPermissionHelper.ensureCameraPermissionDefault(this.fragment.getPermissionHelper(), null, 1) && this.fragment.getFragmentViewModel().inProgress) {
            this.fragment.startRecordingVideo();
        }
        return Unit.INSTANCE;
    }
}
