package app.list.event;

import app.list.ModelViewHolder;

/**
 * A click hook (see EventHook) for the holders of one class.
 */
public abstract class ClickBinder<VH extends ModelViewHolder> extends EventHook<VH> {
    protected ClickBinder(Class<VH> holderClass) {
        super(holderClass);
    }
}
