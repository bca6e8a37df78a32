/*
 * Parses a publish push payload as JSON and acts only when num is positive. It then posts a
 * ReportEvent on the default EventBus. When type is "3", audio_autoplay is 1 and audio_url is
 * non-empty, it builds a PlayerMessage, queues it on the SpeakerPlayer from
 * TabSwitcher.stateHolder and calls playNext, but only while that player's state is 1. Malformed
 * JSON reaches the caller as the original JSONException.
 */
package app.share.handler;

import kotlin.collections.CollectionsKt;import kotlin.collections.MapsKt;

import android.text.TextUtils;

import app.album.tab.TabSwitcher;
import app.audio.player.PlayerMessage;
import app.audio.player.SpeakerPlayer;
import app.feed.event.ReportEvent;


import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

/**
 * publish消息的处理handler
 */
public final class PublishHandler implements MessageHandler {
    @Override
    public void handle(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            // A missing or non-positive num means nothing happens, not even the ReportEvent.
            int num = object.optInt("num", 0);
            if (num > 0) {
                String type = object.optString("type", "");
                int autoplay = object.optInt("audio_autoplay", 0);
                String audioUrl = object.optString("audio_url", "");
                String messageId = object.optString("im_messageid", "");
                String feedOwner = object.optString("feed_owner", "");
                // When the payload has no timestamp, the current time is used.
                long milliSeconds = object.optLong("createAtMilliSeconds", System.currentTimeMillis());
                EventBus.getDefault().post(new ReportEvent());
                /*
                * 推送里面会返回字段audio_autoplay，根据该字段系统推送播放的语音消息
                * */
                if ("3".equals(type) && autoplay == 1 && !TextUtils.isEmpty(audioUrl)) {
                    PlayerMessage playerMessage = new PlayerMessage(audioUrl,
                            MapsKt.mapOf(new Pair<>("msg_id", messageId),
                                    new Pair<>("from_id", feedOwner)), milliSeconds, feedOwner);
                    // The cast assumes the holder's value is a SpeakerPlayer, and a null value
                    // would fail at the state check.
                    SpeakerPlayer stateHolder = (SpeakerPlayer) TabSwitcher.stateHolder.getValue();
                    List list = CollectionsKt.mutableListOf(new PlayerMessage[]{playerMessage});
                    // The list always holds the one new message, so the state check alone decides.
                    // In any state other than 1 the message is dropped.
                    if (!list.isEmpty() && stateHolder.state == 1) {
                        for (PlayerMessage queuedMessage : (List<PlayerMessage>) list) {
                            // A message already in the queue, as judged by contains, is not added
                            // twice.
                            if (!stateHolder.queue.contains(queuedMessage)) {
                                stateHolder.queue.add(queuedMessage);
                            }
                        }
                        stateHolder.playNext();
                    }
                }
            }
        } catch (JSONException e) {
            // sneakyThrow never returns normally, and its return type only lets this throw
            // statement compile.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged and no ClassCastException occurs.
        throw (T) thrown;
    }
}
