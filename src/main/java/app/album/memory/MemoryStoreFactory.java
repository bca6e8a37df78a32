package app.album.memory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory. Each call to invoke returns a new AllMemRepository.
 */
public final class MemoryStoreFactory extends Lambda<AllMemRepository> implements Function0<AllMemRepository> {
    public static final MemoryStoreFactory INSTANCE = new MemoryStoreFactory();

    public MemoryStoreFactory() {
        super(0);
    }

    @Override
    public AllMemRepository invoke() {
        return new AllMemRepository();
    }
}
