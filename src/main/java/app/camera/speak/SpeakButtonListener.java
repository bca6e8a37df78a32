/*
 * Connects the speak button to the activity. It forwards start and finish to the activity's
 * recognition client, checks each long press through canStart, and switches the cancel-hint UI as
 * the finger moves in or out of the button. canStart is also called when a touch ends without
 * speaking, so its toasts and permission request appear then too.
 */
package app.camera.speak;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import common.toast.ToastUtil;
import app.common2.AppUtilsKt;
import app.text.StringUtils2;
import app.ui.binding.ActivitySpeakerBinding;

import app.util2.EventTracker;
import app.util2.NetworkUtils;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.speak.SpeakButton;
import com.pelrotia.tietie.camera.speak.SpeakerActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Pair;

public final class SpeakButtonListener implements SpeakButton.SpeakListener {

    public final SpeakerActivity activity;

    public SpeakButtonListener(SpeakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean cancel) {
        // With a null client, the finish, with or without cancel, is dropped.
        if (activity.asrClient != null) {
            activity.asrClient.finishRecording(cancel);
        }
    }

    @Override
    public boolean canStart() {
        // Logs a click event with the normalized friend id before any check, so blocked presses
        // are counted too.
        Map map = new LinkedHashMap<>();
        map.put("friend_id", StringUtils2.normalize(activity.userId));
        try {
            if (!map.isEmpty()) {
                JSONObject object = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    object.put((String) entry.getKey(), entry.getValue());
                }
            }
            EventTracker.trackDefault(EventTracker.INSTANCE, "audio_speaking_click", map, false, 4);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        // Network is checked before permission, so with no network the user sees only the network
        // toast and no permission prompt.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
        if (!networkAvailable) {
            ToastUtil.showToast("网络异常", 0);
            return false;
        }

        // Without microphone permission, the missing permission is logged, a request is started
        // and this press is refused; the user must press again once it is granted.
        boolean permissionGranted = AppUtilsKt.isPermissionGranted(activity, "android.permission.RECORD_AUDIO");
        if (!permissionGranted) {
            Map permissionMap = MapsKt.mapOf(new Pair<>("source", "no_microphone_permission"));
            try {
                if (!permissionMap.isEmpty()) {
                    JSONObject object = new JSONObject();
                    for (Map.Entry entry : (Set<Map.Entry>) permissionMap.entrySet()) {
                        object.put((String) entry.getKey(), entry.getValue());
                    }
                }
                EventTracker.trackDefault(EventTracker.INSTANCE, "unpublished_toast_show", permissionMap, false, 4);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            activity.requestRecordPermission();
            return false;
        }
        return true;
    }

    @Override
    public void start() {
        if (activity.asrClient != null) {
            activity.asrClient.startRecognition();
        }

    }

    @Override
    public void onCancelChanged(boolean cancel) {
        // true means the finger has left the button, so releasing would cancel; the background,
        // the status text and the cancel icon all switch together.
        if (cancel) {
            ((ActivitySpeakerBinding) activity.getBinding()).viewBgState.setImageResource(R.color.color_e6A7818E);
            ((ActivitySpeakerBinding) activity.getBinding()).tvDialStatus.setText("松开取消");
        } else {
            ((ActivitySpeakerBinding) activity.getBinding()).viewBgState.setImageResource(R.color.color_e69FA781);
            ((ActivitySpeakerBinding) activity.getBinding()).tvDialStatus.setText("松开发布 下滑取消");
        }
        ((ActivitySpeakerBinding) activity.getBinding()).ivCancel.setSelected(cancel);
    }
}
