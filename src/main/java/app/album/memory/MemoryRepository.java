package app.album.memory;

import app.base.BaseViewModel;

import com.xiaomi.push.service.o_2;

import kotlin.Lazy;

public final class MemoryRepository extends BaseViewModel {

    /**
     * The store is built by MemoryStoreFactory. The ApiFactory result is discarded.
     */
    public final Lazy memoryStore = o_2.a.e0(MemoryStoreFactory.INSTANCE);

    public MemoryRepository() {
        o_2.a.e0(ApiFactory.INSTANCE);
    }
}
