/*
 * Handles long presses on received text rows in the group chat: pressing the row's nameText view
 * opens the activity's copy menu, anchored on that view, with the message text.
 */
package app.chat.group.click;

import android.view.View;

import app.chat.item.TextReceiveItem;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.LongClickBinder;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewTextBinder extends LongClickBinder {
    public final GroupChatActivity activity;

    /**
     * The activity is kept to reach showCopyMenu; cls sets the holder type that the casts depend
     * on.
     */
    public PreviewTextBinder(GroupChatActivity groupChatActivity, Class<TextReceiveItem.TextReceiveViewHolder> cls) {
        super(cls);
        this.activity = groupChatActivity;
    }

    @Override
    public List<View> getClickViews(ModelViewHolder modelViewHolder) {
        TextReceiveItem.TextReceiveViewHolder textReceiveViewHolder = (TextReceiveItem.TextReceiveViewHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(textReceiveViewHolder, "viewHolder");
        // Only nameText is a long-press target.
        return CollectionsKt.listOf(textReceiveViewHolder.binding.nameText);
    }

    @Override
    public boolean onLongClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        TextReceiveItem.TextReceiveViewHolder textReceiveViewHolder = (TextReceiveItem.TextReceiveViewHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(textReceiveViewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        // The type check guards the second cast below; other models get no menu.
        if ((baseModel instanceof TextReceiveItem ? (TextReceiveItem) baseModel : null) != null) {
            this.activity.showCopyMenu(view, ((TextReceiveItem) baseModel).textMessage.text);
        }
        // True is returned in every case, so the press counts as handled even when no menu
        // appears.
        return true;
    }
}
