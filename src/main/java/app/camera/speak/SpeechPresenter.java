/*
 * Runs voice input as a state machine around a speech recognition client, starting in
 * SendResultState(false). startRecognition moves the machine from SendResultState into
 * RecordingState, and finishRecording either cancels the client, stops it, rejects a too-short
 * take, or resets to SendResultState(true) when nothing is recording. The constructor wires two
 * listeners into the client: the stage listener copies raw voice bytes into audioStream and closes
 * it when recording stops, and the recognizer listener hands audioFile plus the parsed text to the
 * current RecordingState. audioFile and audioStream are shared between those callbacks and the
 * recording states.
 */
package app.camera.speak;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import app.state.machine.StateMachine;
import app.util2.EventTracker;

import app.common.context.AppContextHolder;
import common.toast.ToastUtil;

import app.text.StringUtils2;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.camera.speak.SpeakerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Pair;

/**
 * 语音输入的控制器
 * 内部维护一个语音识别 client
 */
public final class SpeechPresenter extends StateMachine {
    public final SpeakController view;
    /**
     * Minimum elapsed value a recording needs before finishRecording(false) stops the client; with
     * 1, a RecordingState whose elapsedSeconds is 0 goes to tooShort instead.
     */
    public final int minRounds;

    public final String tag;
    public NlsClient client;
    public NlsRequest request;
    public final NlsListener recognizerListener;
    public final StageListener stageListener;
    /**
     * File handed to RecordingState.finishRecording along with the recognized text.
     */
    public File audioFile;
    /**
     * Sink for raw voice bytes; it is written while non-null and set back to null once recording
     * stops, which turns later byte callbacks into no-ops.
     */
    public FileOutputStream audioStream;

    public SpeechPresenter(SpeakController mView) {
        super();
        this.view = mView;
        minRounds = 1;
        tag = "Recordingspeaker";
        this.recognizerListener = new NlsListener() {
            @Override
            public void onRecognizingResult(int status, NlsListener.RecognizedResult result) {
                MDLog.i(tag, "识别结果 status： " + status);
                // Status 0 carries a result, status 4 finishes with empty text, and any other
                // status cancels the recording state.
                switch (status) {
                    case 0:
                        String outResult = "";
                        try {
                            // A null result or null asr_out becomes "", which makes the JSONObject
                            // constructor throw; the catch then leaves outResult as "", so the
                            // recording still finishes, with empty text.
                            String asrOut = result != null && result.asr_out != null ? result.asr_out : "";
                            JSONObject jsonContent = new JSONObject(asrOut);
                            outResult = jsonContent.optString("result");

                        } catch (Exception e) {
                            // quietly
                        }
                        // Each branch acts only when findState returns a RecordingState; otherwise
                        // the callback does nothing beyond logging.
                        RecordingState state1 = findState(RecordingState.class);
                        if (state1 != null) {
                            state1.finishRecording(audioFile, outResult);
                        }
                        break;
                    case 4:
                        RecordingState state2 = findState(RecordingState.class);
                        if (state2 != null) {
                            state2.finishRecording(audioFile, "");
                        }
                        break;
                    default:
                        RecordingState state3 = findState(RecordingState.class);
                        if (state3 != null) {
                            state3.cancel();
                        }
                        break;
                }
            }
        };
        this.stageListener = new StageListener() {
            @Override
            public void onByteVoiceData(byte[] voiceData, int voiceDataLength) {
                super.onByteVoiceData(voiceData, voiceDataLength);
                // Null buffers and zero or negative lengths are skipped, so write is only called
                // with a real byte count.
                if (voiceData != null && voiceDataLength > 0) {
                    try {
                        // The field is read once so the null check and the write use the same
                        // stream even if onStopRecording clears the field in between.
                        FileOutputStream stream = audioStream;
                        if (stream != null) {
                            // Write failures are logged and dropped, so one bad chunk does not end
                            // recognition.
                            stream.write(voiceData, 0, voiceDataLength);
                        }
                    } catch (Exception err) {
                        MDLog.e(tag, "音频流读写失败！" + err.getMessage());
                    }
                }
            }

            @Override
            public void onStartRecognizing(NlsClient recognizer) {
                super.onStartRecognizing(recognizer);
            }

            @Override
            public void onStopRecognizing(NlsClient recognizer) {
                super.onStopRecognizing(recognizer);
            }

            @Override
            public void onStopRecording(NlsClient recognizer) {
                MDLog.i(tag, "onStopRecording");
                super.onStopRecording(recognizer);
                // Flush before close so buffered bytes reach the file, then clear the field so
                // onByteVoiceData stops writing to a closed stream.
                try {
                    if (audioStream != null) {
                        FileOutputStream fos = audioStream;
                        fos.flush();
                        fos.close();
                        audioStream = null;
                    }
                } catch (Exception err) {
                    MDLog.e(tag, err.getMessage());
                }
            }

            @Override
            public void onStartRecording(NlsClient recognizer) {
                super.onStartRecording(recognizer);
            }
        };

        request = new NlsRequest(new NlsRequestProto(AppContextHolder.appContext));
        request.setApp_key("YOUR_APP_KEY");
        request.setAsr_sc("opu");
        NlsClient.openLog(false);
        client = NlsClient.newInstance(AppContextHolder.appContext, recognizerListener, stageListener, request);
        // Limits are in milliseconds: the activity's duration limit in seconds times 1000, for
        // example 60 becomes 60000, and a fixed 2000 ms minimum.
        client.setMaxRecordTime(SpeakerActivity.getMaxDurationLimit() * 1000);
        client.setMinRecordTime(2000);
        client.setRecordAutoStop(false);
        client.setMinVoiceValueInterval(1000);
        if (request != null) {
            request.authorize("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        }
        // The machine must start in SendResultState, since startRecognition only moves forward
        // from that state.
        getState().set(new SendResultState(false, this));
    }

    /**
     * 根据后缀返回一个音频文件
     */
    public final File createAudioFile(String suffix) {
        // Files live in a tie_audio folder under the app's private files directory, created on
        // first use.
        File dir = new File(AppContextHolder.appContext.getFilesDir(), "tie_audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is audio_ plus the current time in milliseconds plus the suffix, so two calls
        // in the same millisecond with the same suffix return the same File.
        return new File(dir,
                StringUtils2.newBuilder("audio_").append(System.currentTimeMillis()).append('.').append(suffix).toString());
    }

    public final void startRecognition() {
        // Only acts while the machine is in SendResultState; from any other state the call is
        // ignored.
        SendResultState state = findState(SendResultState.class);
        if (state != null) {
            state.transitionTo(new RecordingState((SpeechPresenter) state.state));
        }
    }

    /**
     * @param cancel 是否取消识别
     */
    public final void finishRecording(boolean cancel) {
        // Three outcomes: cancel while recording, finish while recording, or no recording state at
        // all.
        RecordingState state = findState(RecordingState.class);
        if (state != null) {
            if (cancel) {
                // The cancel is logged as an event with source cancel; any Throwable from building
                // or logging it is caught and dropped, so the client is still cancelled.
                Map map = MapsKt.mapOf(new Pair<>("source", "cancel"));
                try {
                    if (!map.isEmpty()) {
                        JSONObject object = new JSONObject();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            object.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                    EventTracker.logEvent(EventTracker.instance, "unpublished_toast_show", map, false, 4);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                NlsClient nlsClient = client;
                if (nlsClient != null) {
                    nlsClient.cancel();
                }
            } else {
                SpeechPresenter presenter = state.state;
                // A take shorter than minRounds is handed back to the state as too short instead
                // of stopping the client.
                if (state.elapsedSeconds < presenter.minRounds) {
                    state.tooShort();
                } else {
                    NlsClient nlsClient = presenter.client;
                    if (nlsClient != null) {
                        nlsClient.stop();
                    }
                }
            }
        } else {
            // With no RecordingState, the user is told the speech was too short, the event is
            // logged with source short_speaking, and the machine is reset.
            ToastUtil.show("说话时间过短", 0);
            Map map = MapsKt.mapOf(new Pair<>("source", "short_speaking"));
            try {
                if (!map.isEmpty()) {
                    JSONObject object = new JSONObject();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        object.put((String) entry.getKey(), entry.getValue());
                    }
                }
                EventTracker.logEvent(EventTracker.instance, "unpublished_toast_show", map, false, 4);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            this.getState().set(new SendResultState(true, this));
        }

    }
}
