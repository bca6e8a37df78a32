/*
 * Long-click handler for received text rows. The only registered view is the sender name text, and
 * a long press on it opens the activity's copy menu with the message text.
 */
package app.chat;

import android.view.View;

import app.chat.item.TextReceiveItem;
import app.chat.item.TextReceiveItem.TextReceiveViewHolder;
import app.list.BaseModel;
import app.list.event.LongClickBinder;

import com.pelrotia.tietie.chat.ChatActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedReceiveBinder extends LongClickBinder<TextReceiveViewHolder> {
    public final ChatActivity activity;

    public FeedReceiveBinder(final ChatActivity chatActivity, final Class<TextReceiveViewHolder> cls) {
        super(cls);
        this.activity = chatActivity;
    }

    @Override
    public final List getClickViews(final TextReceiveViewHolder textReceiveViewHolder) {
        Intrinsics.checkNotNullParameter(textReceiveViewHolder, "viewHolder");
        return kotlin.collections.CollectionsKt.listOf(textReceiveViewHolder.binding.nameText);
    }

    @Override
    public final boolean onLongClick(final View view, final TextReceiveViewHolder textReceiveViewHolder, int position, final BaseModel baseModel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(textReceiveViewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        if (baseModel instanceof TextReceiveItem) {
            this.activity.showCopyMenu(view, ((TextReceiveItem) baseModel).textMessage.text);
        }
        // Returns true for every model, so the long press is consumed even when the model is not a
        // TextReceiveItem and no menu appears.
        return true;
    }
}
