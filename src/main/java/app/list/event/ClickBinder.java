package app.list.event;

import android.view.View;

import app.list.BaseModel;
import app.list.ModelViewHolder;

import java.util.List;

/**
 * A click on views of the rows whose holder is of holderClass: the adapter hands the click on
 * with the row's position and model.
 */
public abstract class ClickBinder<VH extends ModelViewHolder> {
    public final Class<VH> holderClass;

    public ClickBinder(Class<VH> holderClass) {
        this.holderClass = holderClass;
    }

    public abstract List<? extends View> getClickViews(VH viewHolder);

    public abstract void onItemClick(View view, VH viewHolder, int position, BaseModel rawModel);
}
