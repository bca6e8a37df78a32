/*
 * Handles taps on sent voice-message rows: the row's content layout is the tap target, and a tap
 * passes the message's localId and url, plus the item, to the activity's ChatAudioPlayHelper. The
 * callback is a new RemoveItemAction, which only has the message adapter redraw that item. It
 * mirrors ForwardMediaBinder, which serves received voice rows.
 */
package app.chat.group.click;

import android.view.View;

import app.chat.ChatAudioPlayHelper;
import app.chat.item.AudioSendItem;
import app.im.message.AudioMessage;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MediaClickBinder extends ClickBinder {
    public final GroupChatActivity activity;

    public MediaClickBinder(GroupChatActivity groupChatActivity, Class<AudioSendItem.AudioSendHolder> cls) {
        super(cls);
        this.activity = groupChatActivity;
    }

    @Override
    public List<View> getClickViews(ModelViewHolder modelViewHolder) {
        AudioSendItem.AudioSendHolder audioSendHolder = (AudioSendItem.AudioSendHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(audioSendHolder, "viewHolder");
        // Only contentLayout takes the tap.
        return CollectionsKt.listOf(audioSendHolder.binding.contentLayout);
    }

    @Override
    public void onClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        AudioSendItem.AudioSendHolder audioSendHolder = (AudioSendItem.AudioSendHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(audioSendHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        // Models of any other type are ignored.
        AudioSendItem audioSendItem = baseModel instanceof AudioSendItem ? (AudioSendItem) baseModel : null;
        if (audioSendItem != null) {
            GroupChatActivity groupChatActivity = this.activity;
            ChatAudioPlayHelper chatAudioPlayHelper = groupChatActivity.audioPlayHelper;
            AudioMessage audioMessage = audioSendItem.audioMessage;
            // A new callback per tap ties the redraw to exactly the tapped item.
            chatAudioPlayHelper.play(audioMessage.localId, audioMessage.url, audioSendItem, new RemoveItemAction(groupChatActivity, audioSendItem));
        }
    }
}
