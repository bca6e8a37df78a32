/*
 * A ClickBinder on the load-more footer. The whole footer view is the target, and a click calls
 * ChatActivity.loadMore.
 */
package app.chat;

import android.view.View;

import app.list.BaseModel;
import app.list.event.ClickBinder;
import app.ui.loadmore.LoadMoreFooter;

import com.pelrotia.tietie.chat.ChatActivity;

import java.util.List;

/**
 * A tap on the load-more row asks for the older messages again.
 */
public final class ResendItemDelegate extends ClickBinder<LoadMoreFooter.LoadMoreViewHolder> {
    public final ChatActivity activity;

    public ResendItemDelegate(ChatActivity activity, Class<LoadMoreFooter.LoadMoreViewHolder> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public List<View> getClickViews(LoadMoreFooter.LoadMoreViewHolder viewHolder) {
        return kotlin.collections.CollectionsKt.listOf(viewHolder.itemView);
    }

    @Override
    public void onItemClick(View view, LoadMoreFooter.LoadMoreViewHolder viewHolder, int position, BaseModel rawModel) {
        // rawModel and position are ignored; what gets loaded, and whether a load is already
        // running, is left to the activity.
        activity.loadMore();
    }
}
