/*
 * A LongClickBinder on sent text rows. It listens on the holder's nameText only and, when the
 * row's model is a TextSendItem, passes that message's text and the pressed view to the activity's
 * copy menu.
 */
package app.chat;

import android.view.View;

import app.chat.item.TextSendItem;
import app.list.BaseModel;
import app.list.event.LongClickBinder;

import com.pelrotia.tietie.chat.ChatActivity;

import java.util.List;

/**
 * Shows the copy menu for the text of a sent message, as FeedReceiveBinder does for a received
 * one.
 */
public final class MediaItemDelegate extends LongClickBinder<TextSendItem.TextSendViewHolder> {
    public final ChatActivity activity;

    public MediaItemDelegate(ChatActivity activity, Class<TextSendItem.TextSendViewHolder> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public List<View> getClickViews(TextSendItem.TextSendViewHolder viewHolder) {
        // Only nameText takes the long press; pressing elsewhere on the row is not handled by this
        // binder.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.binding.nameText);
    }

    @Override
    public boolean onLongClick(View view, TextSendItem.TextSendViewHolder viewHolder, int position, BaseModel rawModel) {
        // The instanceof check guards the cast; with any other model, no menu is shown.
        if (rawModel instanceof TextSendItem) {
            activity.showCopyMenu(view, ((TextSendItem) rawModel).textMessage.text);
        }
        // True is returned whether or not the model matched, so the press is reported as handled
        // either way.
        return true;
    }
}
