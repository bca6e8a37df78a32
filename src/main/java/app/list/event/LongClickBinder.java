package app.list.event;

import android.view.View;

import app.list.BaseModel;
import app.list.ModelViewHolder;

import java.util.List;

/**
 * A long click on views of the rows whose holder is of holderClass; onItemClick tells whether the
 * long click was consumed.
 */
public abstract class LongClickBinder<VH extends ModelViewHolder> {
    public final Class<VH> holderClass;

    public LongClickBinder(Class<VH> holderClass) {
        this.holderClass = holderClass;
    }

    public abstract List<? extends View> getClickViews(VH viewHolder);

    public abstract boolean onItemClick(View view, VH viewHolder, int position, BaseModel rawModel);
}
