/*
 * Lets a subclass name the views to listen on and react to their clicks.
 * SettingAdapter.onCreateViewHolder calls bind for each hook whose holderClass matches the new
 * holder, and bind attaches one listener per view.
 */
package app.list.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.SettingAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Binds the clicks of the views of one holder class: the views come from getClickView(s) or
 * getClickableViews, a click calls onItemClick (onClick by default) with the row's position and
 * model.
 */
public abstract class EventHook<VH extends ModelViewHolder> {
    /**
     * Checked with isInstance, so a hook also applies to subclasses of this holder class.
     */
    public final Class<VH> holderClass;

    protected EventHook(Class<VH> holderClass) {
        this.holderClass = holderClass;
    }

    public View getClickView(VH holder) {
        return null;
    }

    public List<View> getClickViews(VH holder) {
        View view = getClickView(holder);
        // A null view yields an empty list, so bind attaches no listener.
        return view == null ? Collections.emptyList() : Collections.singletonList(view);
    }

    public List<View> getClickableViews(VH holder) {
        return getClickViews(holder);
    }

    public void onClick(View view, VH holder, int position, BaseModel model) {
    }

    public void onItemClick(View view, VH holder, int position, BaseModel model) {
        onClick(view, holder, position, model);
    }

    public void bind(VH holder, SettingAdapter adapter) {
        for (View view : getClickableViews(holder)) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    // Position and model are read when the click happens, not when the holder is
                    // made, because the holder is reused for other rows.
                    int position = holder.getAdapterPosition();
                    BaseModel<?> model = adapter.getModel(position);
                    // NO_POSITION means the row currently has no adapter position, for example
                    // right after removal; such clicks, and clicks with no model, are dropped.
                    if (position != RecyclerView.NO_POSITION && model != null) {
                        onItemClick(v, holder, position, model);
                    }
                });
            }
        }
    }
}
