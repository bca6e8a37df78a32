/*
 * State that records one voice clip. Its constructor shows the recording UI, opens a fresh pcm
 * file on the presenter, starts the speech client and subscribes a one-second ticker whose values
 * become elapsedSeconds and are posted to the UI. The recording then ends in one of two ways:
 * finishRecording moves to UploadState when the clip is long enough, and cancel deletes the audio
 * file and moves to a cancelled SendResultState. tooShort is the shared path for clips below the
 * presenter's minimum.
 */
package app.camera.speak;

import kotlin.io.FilesKt;
import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import android.os.Message;

import app.state.machine.StateHandler;
import app.state.machine.StateMachine;
import app.state.machine.TimedSubscriber;
import app.util2.EventTracker;

import common.toast.ToastUtil;

import com.alibaba.idst.nls.NlsClient;
import com.pelrotia.tietie.camera.speak.SpeakerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import kotlin.Pair;

// application state
public final class RecordingState extends StateHandler<SpeechPresenter> {
    /**
     * Holds the last tick value; ticks start at 0 immediately, so after about 2.5 s it holds 2.
     */
    public int elapsedSeconds;

    public RecordingState(SpeechPresenter machine) {
        super(machine);
        try {
            ((SpeechPresenter) state).view.showRecording();
            SpeechPresenter presenter = (SpeechPresenter) state;
            presenter.audioFile = presenter.createAudioFile("pcm");
            presenter.audioStream = new FileOutputStream(presenter.audioFile);
            NlsClient client = ((SpeechPresenter) state).client;
            if (client != null) {
                client.start();
            }
            // One tick past the duration limit. With a limit of 60 this is 61, giving an
            // intervalRange count of 62 (values 0 to 61). A limit below 0 makes it non-positive,
            // which switches to the unbounded mode.
            int timeOutCount = SpeakerActivity.getMaxDurationLimit() + 1;
            StateHandler.Listener listener = new StateHandler.Listener() {
                @Override
                public void onTick(long seconds) {
                    RecordingState state = RecordingState.this;
                    state.elapsedSeconds = (int) seconds;
                    // Captures seconds so the UI update shows the value from this tick, not a
                    // later one.
                    Runnable runnable = () -> ((SpeechPresenter) state.state).view.updateDuration(seconds);
                    StateMachine owner = state.state;
                    synchronized (owner) {
                        // message type 2 makes the UI handler run the attached Runnable
                        Message message = Message.obtain(owner.handler, 2);
                        message.obj = runnable;
                        message.sendToTarget();
                    }
                }

                @Override
                public void onTimeout() {
                }
            };
            // The exited check and the registration run under this state's lock, so a state that
            // has already been left never starts a ticker.
            synchronized (this) {
                if (!exited.get()) {
                    String key = UUID.randomUUID().toString();
                    boolean noTimeOut = timeOutCount <= 0;
                    long period = 1000;
                    // ticks once per period on the user executor
                    Observable<Long> ticks = Observable.intervalRange(0L, noTimeOut ? Integer.MAX_VALUE : timeOutCount + 1, 0L, period, TimeUnit.MILLISECONDS);
                    Observable<Long> subscribed = ticks.subscribeOn(Schedulers.io());
                    Observable<Long> observed = subscribed.observeOn(Schedulers.io(), false, Flowable.bufferSize());
                    TimedSubscriber subscriber = new TimedSubscriber(this, key, noTimeOut, listener, timeOutCount);
                    observed.subscribe(subscriber);
                    // The subscriber is filed under its random key only when the disposables set
                    // accepts it.
                    if (disposables.add(subscriber)) {
                        runnables.put(key, subscriber);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from opening the file stream escape unwrapped through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public final void cancel() {
        SpeechPresenter machine = (SpeechPresenter) state;
        try {
            File audioFile = machine.audioFile;
            // Delete failures are swallowed so the cancel transition still happens.
            if (audioFile != null) {
                FilesKt.deleteRecursively(audioFile);
            }
        } catch (Exception e) {
        }
        SendResultState result = new SendResultState(true, (SpeechPresenter) state);
        result.complete(false);
        transitionTo(result);
    }

    public final void finishRecording(final File mp3, final String fileId) {
        int duration = elapsedSeconds;
        // Example: with minRounds 3, an elapsedSeconds of 2 rejects the clip through tooShort,
        // while 3 or more uploads it.
        if (duration >= ((SpeechPresenter) state).minRounds) {
            transitionTo(new UploadState((SpeechPresenter) state, mp3, fileId, duration));
        } else {
            tooShort();
        }
    }

    public final void tooShort() {
        ToastUtil.showToast("说话时间过短", 0);
        Map map = MapsKt.mapOf(new Pair<>("source", "short_speaking"));
        try {
            if (!map.isEmpty()) {
                JSONObject object = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    object.put((String) entry.getKey(), entry.getValue());
                }
            }
            // Tracking errors are caught so cancel below always runs after the toast.
            EventTracker.trackDefault(EventTracker.INSTANCE, "unpublished_toast_show", map, false, 4);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        cancel();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
