/*
 * A ClickBinder on sent voice rows. It listens on contentLayout and, for an AudioSendItem model,
 * hands the activity, the item and its audioMessage to ChatAudioPlayHelper.playMessage.
 * SpeakerItemDelegate is the counterpart for received voices.
 */
package app.chat;

import android.view.View;

import app.chat.item.AudioSendItem;
import app.list.BaseModel;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.chat.ChatActivity;

import java.util.List;

/**
 * A tap on a sent voice plays it; the row shows the wave while it plays.
 */
public final class ShoutHistoryItemDelegate extends ClickBinder<AudioSendItem.AudioSendHolder> {
    public final ChatActivity activity;

    public ShoutHistoryItemDelegate(ChatActivity activity, Class<AudioSendItem.AudioSendHolder> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public List<View> getClickViews(AudioSendItem.AudioSendHolder viewHolder) {
        // Only contentLayout is the target, not the whole row.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.binding.contentLayout);
    }

    @Override
    public void onItemClick(View view, AudioSendItem.AudioSendHolder viewHolder, int position, BaseModel rawModel) {
        // The instanceof check guards the cast; any other model leaves the tap with no effect.
        if (rawModel instanceof AudioSendItem) {
            AudioSendItem item = (AudioSendItem) rawModel;
            ChatAudioPlayHelper.INSTANCE.playMessage(activity, item, item.audioMessage);
        }
    }
}
