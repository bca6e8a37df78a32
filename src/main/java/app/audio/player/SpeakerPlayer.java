/*
 * Plays queued audio messages one at a time, each preceded by a prompt tone. Messages wait in a
 * time-ordered queue. playNext polls one under lock when nothing is playing and state is 1, then
 * plays the tone. onToneComplete loads the message into a PlayerControl and starts it once
 * prepared. When a clip ends, PlaybackCompleteAction calls trySendFinish and then playNext, so the
 * queue drains message by message. isPlaying, state and the queue are shared by these callbacks
 * and by the reset action, which sets state to 2 so pending callbacks stop.
 */
package app.audio.player;

import android.media.MediaPlayer;

import app.player.MediaPlayerController;
import app.player.PlayerControl;
import app.util2.CommonKt;
import app.util2.EventTracker;

import app.common.context.AppContextHolder;

import com.galravan.mdlog.MDLog;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class SpeakerPlayer {
    /**
     * Guards playNext's check-then-poll so two concurrent calls cannot both take a message.
     */
    public final Object lock;
    public PlayerControl playerControl;
    public MediaPlayer tonePlayer;
    public String owner;
    public PlayerListener listener;
    /**
     * Only 1 allows playback; the reset action and the constructor default both set 2.
     */
    public int state;
    /**
     * Set when a message is taken and cleared by trySendFinish, so it covers the tone phase while
     * the controller is still idle.
     */
    public boolean isPlaying;
    public final PriorityQueue<PlayerMessage> queue;
    public final Function0<Unit> volumeCheckAction;
    public final Function0<Unit> resetAction;
    public final Map<Integer, Function0<Unit>> actionsByType;

    // Bits of defaultsMask select default values for the optional parameters.
    public SpeakerPlayer(String from, int state, String owner, PlayerListener listener, int defaultsMask) {
        // Bit 2 forces state 2, bit 4 forces an empty owner and bit 8 forces a null listener; for
        // example, mask 14 gives state 2, owner "" and no listener.
        state = (defaultsMask & 2) != 0 ? 2 : state;
        owner = (defaultsMask & 4) != 0 ? "" : owner;
        int listenerMask = defaultsMask & 8;
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(owner, "owner");
        this.state = state;
        this.owner = owner;
        this.listener = listenerMask != 0 ? null : listener;
        this.lock = new Object();
        // 20 is only the initial capacity; the queue grows as needed and orders messages with
        // compareByTime.
        this.queue = new PriorityQueue<>(20, SpeakerPlayer::compareByTime);
        this.volumeCheckAction = new VolumeCheckAction(this);
        this.resetAction = new ResetPlayerAction(this);
        // Maps action type 1 to the volume check and type 2 to the reset.
        this.actionsByType = kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(1, this.volumeCheckAction), new Pair<>(2, this.resetAction)});
    }

    public static final int compareByTime(PlayerMessage first, PlayerMessage second) {
        // The smaller time sorts first, so the earliest message plays next; ties have no set
        // order.
        return Intrinsics.compare(CommonKt.orDefault(first.time, 0L, 1), CommonKt.orDefault(second.time, 0L, 1));
    }

    // Called when the prompt tone has finished; starts the queued audio.
    public static final void onToneComplete(SpeakerPlayer player, PlayerMessage message, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(player, "");
        Intrinsics.checkNotNullParameter(message, "");
        // State is checked again because a reset may run while the tone plays; in that case the
        // message is dropped and only the end is reported.
        if (player.state != 1) {
            player.trySendFinish();
            return;
        }
        try {
            PlayerControl playerControl1 = player.playerControl;
            if (playerControl1 != null) {
                // The controller is reused across messages, so it is reset before each new source
                // is set.
                playerControl1.reset();
            }
            PlayerControl playerControl2 = player.playerControl;
            if (playerControl2 != null) {
                playerControl2.setDataSource(message.audio);
            }
            PlayerControl playerControl3 = player.playerControl;
            if (playerControl3 != null) {
                final class PreparedCallback extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        SpeakerPlayer current = player;
                        // State can change before the prepared callback runs, so it is checked a
                        // third time here.
                        if (current.state != 1) {
                            current.trySendFinish();
                        } else {
                            PlayerControl control = current.playerControl;
                            if (control != null) {
                                control.start();
                            }
                            // Reports the play with an empty is_autoplay value.
                            player.reportAutoPlay(message.logMap, "");
                        }
                        return Unit.INSTANCE;
                    }

                    public PreparedCallback() {
                        super(0);
                    }
                }
                playerControl3.prepare(new PreparedCallback());
            }
        } catch (Exception e) {
            // On any failure the controller is replaced with a fresh one wired to the same
            // completion action. trySendFinish clears isPlaying so that playNext can move on to
            // the next message. The play is still reported.
            MDLog.i("SpeakerPlayer", player.owner + "  play err:" + e);
            player.trySendFinish();
            MediaPlayerController mediaPlayerController = new MediaPlayerController();
            player.playerControl = mediaPlayerController;
            mediaPlayerController.setCompletionListener(new PlaybackCompleteAction(player));
            player.playNext();
            player.reportAutoPlay(message.logMap, "");
        }
    }

    /**
     * Adds is_autoplay to a copy of the map and sends it as an im_autoplay event; a null map sends
     * nothing.
     */
    public final void reportAutoPlay(Map<String, String> map, String isAutoPlay) {
        if (map != null) {
            Map params = kotlin.collections.MapsKt.toMutableMap(map);
            ((HashMap) params).put("is_autoplay", isAutoPlay);
            Intrinsics.checkNotNullParameter("im_autoplay", "type");
            try {
                if (!params.isEmpty()) {
                    JSONObject object = new JSONObject();
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        object.put((String) entry.getKey(), entry.getValue());
                    }
                }
                EventTracker.track$default(EventTracker.instance, "im_autoplay", params, false, 4);
            } catch (Throwable e) {
                // Tracking failures are printed and swallowed, so playback is unaffected.
                e.printStackTrace();
            }
        }
    }

    public final void trySendFinish() {
        this.isPlaying = false;
        // The listener hears of the end only once the queue is empty, so a run of several messages
        // yields a single onPlayEnd.
        if (this.queue.isEmpty()) {
            PlayerListener playerListener = this.listener;
            if (playerListener != null) {
                playerListener.onPlayEnd(this.owner);
            }
            MDLog.i("SpeakerPlayer", Intrinsics.stringPlus(this.owner, " trySendFinish"));
        }
    }

    public final void playNext() {
        synchronized (this.lock) {
            boolean busy = true;
            PlayerControl control = this.playerControl;
            // A missing controller counts as idle; an existing one is busy only while it reports
            // playing.
            if (control == null || !control.isPlaying()) {
                busy = false;
            }
            // isPlaying also blocks during the tone, while the controller is still idle, so a
            // second call cannot start another message.
            if (!busy && !this.isPlaying && this.state == 1) {
                PlayerMessage message = this.queue.poll();
                // When the queue is empty, isPlaying stays false and nothing happens.
                if (message != null) {
                    PlayerListener playerListener = this.listener;
                    if (playerListener != null) {
                        playerListener.onPlayStart(this.owner);
                    }
                    // The controller and the tone player are created on first use and reused
                    // afterwards.
                    if (this.playerControl == null) {
                        MediaPlayerController mediaPlayerController = new MediaPlayerController();
                        this.playerControl = mediaPlayerController;
                        mediaPlayerController.setCompletionListener(new PlaybackCompleteAction(this));
                    }
                    if (this.tonePlayer == null) {
                        this.tonePlayer = MediaPlayer.create(AppContextHolder.context, com.pelrotia.tietie.R.raw.speak_clew_tone);
                    }
                    MediaPlayer mediaPlayer = this.tonePlayer;
                    if (mediaPlayer != null) {
                        // The completion listener is replaced for each message, so the tone's end
                        // starts the message just polled.
                        mediaPlayer.setOnCompletionListener(completed -> onToneComplete(this, message, completed));
                    }
                    MediaPlayer mediaPlayer2 = this.tonePlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                    }
                    MDLog.i("SpeakerPlayer", Intrinsics.stringPlus(this.owner, ""));
                    this.isPlaying = true;
                }
            }
        }
    }
}
