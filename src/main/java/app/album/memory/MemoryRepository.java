/*
 * A view model that holds a memory store, built through MemoryStoreFactory the first time
 * memoryStore's value is read.
 */
package app.album.memory;

import app.base.BaseViewModel;

import kotlin.Lazy;

public final class MemoryRepository extends BaseViewModel {

    public final Lazy<AllMemRepository> memoryStore = kotlin.LazyKt.lazy(MemoryStoreFactory.INSTANCE);

    public MemoryRepository() {
        kotlin.LazyKt.lazy(ApiFactory.INSTANCE);
    }
}
