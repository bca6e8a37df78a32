package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.list.event.EventHook;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter: shows its models, each with the layout of its view type and the holder its
 * factory makes, and lets the event hooks bind clicks to the views of the holders they name.
 */
public class SettingAdapter extends ModelAdapter {
    public final List<BaseModel<?>> models = new ArrayList<>();
    public final List<EventHook<?>> eventHooks = new ArrayList<>();

    /** Replaces the models; only the rows that differ are redrawn. */
    public void setItems(List<? extends BaseModel<?>> items) {
        List<BaseModel<?>> newModels = new ArrayList<>(items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ModelDiffCallback(this, newModels));
        models.clear();
        models.addAll(newModels);
        diff.dispatchUpdatesTo(this);
    }

    public List<BaseModel<?>> getItems() {
        return models;
    }

    public void addEventHook(EventHook<?> hook) {
        eventHooks.add(hook);
    }

    public void removeItem(BaseModel<?> model) {
        int index = models.indexOf(model);
        if (index >= 0) {
            models.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void notifyModelChanged(BaseModel<?> model) {
        int index = models.indexOf(model);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** notifyModelChanged with the payload left out (bit 1 of mask). */
    public static void notifyModelChangedDefault(SettingAdapter adapter, BaseModel<?> model, Object payload, int mask, Object unused) {
        adapter.notifyModelChanged(model);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (BaseModel model : models) {
            if (getItemViewType(models.indexOf(model)) == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(model.getViewType(), parent, false);
                ModelViewHolder holder = model.getFactory().createView(view);
                for (EventHook hook : eventHooks) {
                    if (hook.holderClass.isInstance(holder)) {
                        hook.bind(holder, this);
                    }
                }
                return holder;
            }
        }
        throw new IllegalStateException("no model of view type " + viewType);
    }
}
