package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.list.event.ClickBinder;
import app.list.event.LongClickBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of the chat screens. A row shows its model's layout (getViewType) in the holder
 * that the model's factory makes. Registered binders get the clicks on their holders' views. With loading
 * more enabled, loadMoreModel is shown after the models.
 */
public class ChatAdapter extends RecyclerView.Adapter<ModelViewHolder> {
    public final List<BaseModel<?>> dataModels = new ArrayList<>();
    public StatefulModel<?> loadMoreModel;
    public boolean hasMore;
    public boolean loadMoreEnabled;
    private final List<Object> binders = new ArrayList<>();
    /** One model of each class shown so far; a row's view type is its class's index here. */
    private final List<BaseModel<?>> typeModels = new ArrayList<>();

    public void registerItem(ClickBinder<?> binder) {
        binders.add(binder);
    }

    public void registerItem(LongClickBinder<?> binder) {
        binders.add(binder);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    /** The models shown: the data models, then the load-more footer while it is enabled. */
    public List<BaseModel<?>> getAllModels() {
        List<BaseModel<?>> all = new ArrayList<>(dataModels);
        if (loadMoreEnabled && hasMore && loadMoreModel != null) all.add(loadMoreModel);
        return all;
    }

    public BaseModel<?> get(int position) {
        return getAllModels().get(position);
    }

    public void replaceItems(List<? extends BaseModel<?>> models, boolean hasMore) {
        dataModels.clear();
        dataModels.addAll(models);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void appendItems(List<? extends BaseModel<?>> models, boolean hasMore) {
        dataModels.addAll(models);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void add(int index, BaseModel<?> model) {
        dataModels.add(index, model);
        notifyItemInserted(index);
    }

    public void removeItem(BaseModel<?> model) {
        int index = dataModels.indexOf(model);
        if (index >= 0) {
            dataModels.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Binds the model's row again; a model not listed is left alone. */
    public void updateItem(BaseModel<?> model) {
        int index = dataModels.indexOf(model);
        if (index >= 0) notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return getAllModels().size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseModel<?> model = get(position);
        for (int i = 0; i < typeModels.size(); i++) {
            if (typeModels.get(i).getClass() == model.getClass()) return i;
        }
        typeModels.add(model);
        return typeModels.size() - 1;
    }

    @NonNull
    @Override
    public ModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseModel<?> model = typeModels.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(model.getViewType(), parent, false);
        ModelViewHolder holder = model.getFactory().createView(view);
        attachBinders(holder);
        return holder;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void attachBinders(ModelViewHolder holder) {
        for (Object binder : binders) {
            if (binder instanceof ClickBinder && ((ClickBinder) binder).holderClass.isInstance(holder)) {
                ClickBinder click = (ClickBinder) binder;
                for (Object v : click.getClickViews(holder)) {
                    ((View) v).setOnClickListener(view -> {
                        int position = holder.getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) click.onItemClick(view, holder, position, get(position));
                    });
                }
            } else if (binder instanceof LongClickBinder && ((LongClickBinder) binder).holderClass.isInstance(holder)) {
                LongClickBinder longClick = (LongClickBinder) binder;
                for (Object v : longClick.getClickViews(holder)) {
                    ((View) v).setOnLongClickListener(view -> {
                        int position = holder.getBindingAdapterPosition();
                        return position != RecyclerView.NO_POSITION && longClick.onItemClick(view, holder, position, get(position));
                    });
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull ModelViewHolder holder, int position) {
        BaseModel model = get(position);
        if (holder.boundModel != null && holder.boundModel != model) ((BaseModel) holder.boundModel).unbind(holder);
        model.bind(holder);
        holder.boundModel = model;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onViewRecycled(@NonNull ModelViewHolder holder) {
        if (holder.boundModel != null) ((BaseModel) holder.boundModel).unbind(holder);
        holder.boundModel = null;
    }
}
