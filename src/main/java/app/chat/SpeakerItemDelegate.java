/*
 * A ClickBinder on received voice rows. It listens on contentLayout and, for an AudioReceiveItem
 * model, hands the activity, the item and its audioMessage to ChatAudioPlayHelper.playMessage,
 * just as ShoutHistoryItemDelegate does for sent ones.
 */
package app.chat;

import android.view.View;

import app.chat.item.AudioReceiveItem;
import app.list.BaseModel;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.chat.ChatActivity;

import java.util.List;

/**
 * A tap on a received voice plays it; the row shows the wave while it plays.
 */
public final class SpeakerItemDelegate extends ClickBinder<AudioReceiveItem.AudioReceiveHolder> {
    public final ChatActivity activity;

    public SpeakerItemDelegate(ChatActivity activity, Class<AudioReceiveItem.AudioReceiveHolder> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public List<View> getClickViews(AudioReceiveItem.AudioReceiveHolder viewHolder) {
        // Only contentLayout is the target, not the whole row.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.binding.contentLayout);
    }

    @Override
    public void onItemClick(View view, AudioReceiveItem.AudioReceiveHolder viewHolder, int position, BaseModel rawModel) {
        // The instanceof check guards the cast; any other model leaves the tap with no effect.
        if (rawModel instanceof AudioReceiveItem) {
            AudioReceiveItem item = (AudioReceiveItem) rawModel;
            ChatAudioPlayHelper.INSTANCE.playMessage(activity, item, item.audioMessage);
        }
    }
}
