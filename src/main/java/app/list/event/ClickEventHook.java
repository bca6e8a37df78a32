package app.list.event;

import app.list.ModelViewHolder;

/**
 * A click hook (see EventHook) for the holders of one class.
 */
public abstract class ClickEventHook<VH extends ModelViewHolder> extends EventHook<VH> {
    protected ClickEventHook(Class<VH> holderClass) {
        super(holderClass);
    }
}
