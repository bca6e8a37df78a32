/*
 * State that shows the uploading UI and hands the audio to the view for upload as soon as it is
 * created. The callback's Boolean picks the ending. Success moves to a SendResultState showing
 * success; failure shows a toast, logs the failure and moves to a SendResultState showing failure.
 * Both endings create SendResultState with cancel false, so a failed upload is not shown as a user
 * cancel.
 */
package app.camera.speak;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import app.state.machine.StateHandler;
import app.util2.EventTracker;

import common.toast.ToastUtil;
import app.text.StringUtils2;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// application state
public final class UploadState extends StateHandler<SpeechPresenter> {

    public UploadState(SpeechPresenter machine, File mp3, final String fileId, final int duration) {
        super(machine);
        ((SpeechPresenter) state).view.showUploading();
        ((SpeechPresenter) state).view.uploadAudio(((SpeechPresenter) state).createAudioFile("mp3"), mp3, StringUtils2.normalize(fileId), duration, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                boolean success = aBoolean;
                if (success) {
                    SendResultState result = new SendResultState(false, machine);
                    result.complete(true);
                    UploadState.this.transitionTo(result);
                } else {
                    ToastUtil.showToast("发送失败，请稍后再试", 0);
                    Map map = MapsKt.mapOf(new Pair<>("source", "other"));
                    try {
                        if (!map.isEmpty()) {
                            JSONObject object = new JSONObject();
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                object.put((String) entry.getKey(), entry.getValue());
                            }
                        }
                        EventTracker.trackDefault(EventTracker.INSTANCE, "unpublished_toast_show", map, false, 4);
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                    SendResultState result = new SendResultState(false, machine);
                    result.complete(false);
                    UploadState.this.transitionTo(result);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
