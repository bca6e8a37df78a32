package app.list;

import java.util.List;

/**
 * The chat screen's list adapter: its messages, and after them the load-more row while loading
 * more is enabled and there is more.
 */
public class ChatAdapter extends SettingAdapter {
    public StatefulModel<?> loadMoreModel;
    public boolean loadMoreEnabled;
    public boolean hasMore;

    public void setLoadingMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        showLoadMore();
    }

    public void replaceItems(List<? extends BaseModel<?>> items, boolean hasMore) {
        models.clear();
        models.addAll(items);
        this.hasMore = hasMore;
        showLoadMore();
    }

    public void appendItems(List<? extends BaseModel<?>> items, boolean hasMore) {
        models.remove(loadMoreModel);
        models.addAll(items);
        this.hasMore = hasMore;
        showLoadMore();
    }

    public void add(int index, BaseModel<?> model) {
        models.add(index, model);
        notifyItemInserted(index);
    }

    private void showLoadMore() {
        models.remove(loadMoreModel);
        if (loadMoreEnabled && hasMore && loadMoreModel != null) models.add(loadMoreModel);
        notifyDataSetChanged();
    }
}
