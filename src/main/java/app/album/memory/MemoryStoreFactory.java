package app.album.memory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory. Each call to invoke returns a new MemoryStore.
 */
public final class MemoryStoreFactory extends Lambda implements Function0<Object> {
    public static final MemoryStoreFactory INSTANCE = new MemoryStoreFactory();

    public MemoryStoreFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MemoryStore();
    }
}
