/*
 * Handles long presses on sent text rows: pressing nameText opens the activity's copy menu,
 * anchored on that view, with the message text, as PreviewTextBinder does for received rows.
 */
package app.chat.group.click;

import android.view.View;

import app.chat.item.TextSendItem;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.LongClickBinder;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbTextBinder extends LongClickBinder {
    public final GroupChatActivity activity;

    /**
     * cls sets the TextSendViewHolder type that the casts rely on.
     */
    public ThumbTextBinder(GroupChatActivity groupChatActivity, Class<TextSendItem.TextSendViewHolder> cls) {
        super(cls);
        this.activity = groupChatActivity;
    }

    @Override
    public List<View> getClickViews(ModelViewHolder modelViewHolder) {
        TextSendItem.TextSendViewHolder textSendViewHolder = (TextSendItem.TextSendViewHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(textSendViewHolder, "viewHolder");
        // The long press is bound to nameText only.
        return CollectionsKt.listOf(textSendViewHolder.binding.nameText);
    }

    @Override
    public boolean onLongClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        TextSendItem.TextSendViewHolder textSendViewHolder = (TextSendItem.TextSendViewHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(textSendViewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        // Other model types fail the check and get no menu.
        if ((baseModel instanceof TextSendItem ? (TextSendItem) baseModel : null) != null) {
            this.activity.showCopyMenu(view, ((TextSendItem) baseModel).textMessage.text);
        }
        // True is returned either way, so the press is always reported handled.
        return true;
    }
}
