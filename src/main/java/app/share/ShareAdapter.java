/*
 * Shows a list of ShareModel channels in a RecyclerView and reports taps to an optional callback.
 * onCreateViewHolder inflates the share item layout. onBindViewHolder fills icon and name from
 * dataList and installs a click listener that passes the model and its position to onItemClicked.
 */
package app.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.binding.ItemShareBinding;

import com.pelrotia.tietie.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly on every count and bind; the adapter keeps no copy, so changes to this list
     * show only after the adapter is notified.
     */
    public final List<ShareModel> dataList;

    /**
     * May be null, in which case taps do nothing.
     */
    public final Function2<ShareModel, Integer, Unit> onItemClick;

    public final class ShareViewHolder extends RecyclerView.ViewHolder {

        public final ItemShareBinding binding;

        public ShareViewHolder(View view) {
            super(view);
            ItemShareBinding bound = ItemShareBinding.bind(view);
            this.binding = bound;
        }
    }

    public ShareAdapter(List<ShareModel> dataList, Function2<? super ShareModel, ? super Integer, Unit> onItemClick) {
        this.dataList = dataList;
        this.onItemClick = (Function2<ShareModel, Integer, Unit>) onItemClick;
    }

    // Invoked by each item's click listener.
    public static final void onItemClicked(ShareAdapter adapter, ShareModel shareModel, int position, View view) {
        Function2<ShareModel, Integer, Unit> callback = adapter.onItemClick;
        if (callback != null) {
            callback.invoke(shareModel, Integer.valueOf(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ShareViewHolder.
        ShareViewHolder holder = (ShareViewHolder) viewHolder;
        ShareModel model = this.dataList.get(position);
        Glide.with(holder.itemView.getContext()).load(model.iconUrl).into(holder.binding.ivIcon);
        holder.binding.tvName.setText(model.channelName);
        // The position is captured at bind time, so if items move without a rebind the callback
        // still gets the old index.
        View.OnClickListener listener = view -> onItemClicked(this, model, position, view);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new ShareViewHolder(inflate);
    }
}
