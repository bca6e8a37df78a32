package app.list.click;

import app.list.ModelViewHolder;
import app.list.event.EventHook;

/**
 * A click hook (see EventHook) for the holders of one class.
 */
public abstract class ViewClickListener<VH extends ModelViewHolder> extends EventHook<VH> {
    protected ViewClickListener(Class<VH> holderClass) {
        super(holderClass);
    }
}
