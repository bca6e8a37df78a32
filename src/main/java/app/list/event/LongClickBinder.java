/*
 * Overrides bind so that the hook's views get long-click listeners instead of click listeners, and
 * onLongClick decides whether the press is consumed.
 */
package app.list.event;

import android.view.View;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.SettingAdapter;

/**
 * A long-click hook: a long press on getClickView's view calls onLongClick with the row's
 * position and model.
 */
public abstract class LongClickBinder<VH extends ModelViewHolder> extends EventHook<VH> {
    protected LongClickBinder(Class<VH> holderClass) {
        super(holderClass);
    }

    public boolean onLongClick(View view, VH holder, int position, BaseModel model) {
        // Returning false tells Android that the long press was not handled.
        return false;
    }

    @Override
    public void bind(VH holder, SettingAdapter adapter) {
        for (View view : getClickableViews(holder)) {
            if (view != null) {
                view.setOnLongClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    BaseModel<?> model = adapter.getModel(position);
                    // The listener returns true only when a model exists at the current position
                    // and onLongClick returns true.
                    return model != null && onLongClick(v, holder, position, model);
                });
            }
        }
    }
}
