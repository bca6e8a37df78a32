package app.chat.group.click;

import app.chat.item.AudioReceiveItem;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback given to the audio player for a received voice item: once playback starts, the item's row
 * is drawn again (as playing).
 */
public final class DeleteItemAction extends Lambda implements Function0 {

    public final GroupChatActivity activity;
    public final AudioReceiveItem item;

    public DeleteItemAction(GroupChatActivity groupChatActivity, AudioReceiveItem audioReceiveItem) {
        super(0);
        this.activity = groupChatActivity;
        this.item = audioReceiveItem;
    }

    @Override
    public Object invoke() {
        this.activity.messageAdapter.notifyModelChanged(this.item);
        return Unit.INSTANCE;
    }
}
