/*
 * Handles taps on received voice-message rows: the row's content layout is the tap target, and a
 * tap passes the message's localId and url, plus the item, to the activity's shared
 * ChatAudioPlayHelper. A new DeleteItemAction is the callback; it only has the message adapter
 * redraw that one item.
 */
package app.chat.group.click;

import android.view.View;

import app.chat.ChatAudioPlayHelper;
import app.chat.item.AudioReceiveItem;
import app.im.message.AudioMessage;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardMediaBinder extends ClickBinder {
    public final GroupChatActivity activity;

    /**
     * cls fixes the AudioReceiveHolder type that the casts below depend on.
     */
    public ForwardMediaBinder(GroupChatActivity groupChatActivity, Class<AudioReceiveItem.AudioReceiveHolder> cls) {
        super(cls);
        this.activity = groupChatActivity;
    }

    @Override
    public List<View> getClickViews(ModelViewHolder modelViewHolder) {
        AudioReceiveItem.AudioReceiveHolder audioReceiveHolder = (AudioReceiveItem.AudioReceiveHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(audioReceiveHolder, "viewHolder");
        // Only contentLayout receives the tap, not the other views in the row.
        return CollectionsKt.listOf(audioReceiveHolder.binding.contentLayout);
    }

    @Override
    public void onClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        AudioReceiveItem.AudioReceiveHolder audioReceiveHolder = (AudioReceiveItem.AudioReceiveHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(audioReceiveHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        // A model that is not an AudioReceiveItem is ignored and the tap does nothing.
        AudioReceiveItem audioReceiveItem = baseModel instanceof AudioReceiveItem ? (AudioReceiveItem) baseModel : null;
        if (audioReceiveItem != null) {
            GroupChatActivity groupChatActivity = this.activity;
            ChatAudioPlayHelper chatAudioPlayHelper = groupChatActivity.audioPlayHelper;
            AudioMessage audioMessage = audioReceiveItem.audioMessage;
            // Each tap builds a fresh callback bound to this exact item, so the redraw targets
            // only the tapped row.
            chatAudioPlayHelper.play(audioMessage.localId, audioMessage.url, audioReceiveItem, new DeleteItemAction(groupChatActivity, audioReceiveItem));
        }
    }
}
