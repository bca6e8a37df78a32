/*
 * Holds the state for the memory playback screen: a lazily created repository, a lazily created
 * untyped LiveData, and two LiveData lists for memories and friends. Each lazy field is filled on
 * first access by a singleton factory whose invoke builds a fresh object. From then on, every
 * reader shares that one repository or list for the life of the view model.
 */
package app.memory.play;

import app.album.memory.AllMemRepository;
import app.base.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

import com.pelrotia.tietie.album.memory.MemoryModel;
import com.pelrotia.tietie.friend.FriendModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MemoryViewModel extends BaseViewModel {

    /**
     * Built on the first getValue through MemoryStoreFactory.INSTANCE; later reads return the same
     * repository.
     */
    public final Lazy<AllMemRepository> store = kotlin.LazyKt.lazy(MemoryStoreFactory.INSTANCE);

    public final Lazy<MutableLiveData<Object>> dataList = kotlin.LazyKt.lazy(MemoryListFactory.INSTANCE);

    /** The user's memories (loadMemories), and the friends offered when a memory is made. */
    public final MutableLiveData<List<MemoryModel>> memoryList = new MutableLiveData<>();

    public final MutableLiveData<List<FriendModel>> friends = new MutableLiveData<>();

    /**
     * Zero-argument Kotlin lambda (arity 0 passed to Lambda) used as the initializer of store.
     * Each invoke makes a new AllMemRepository, but the Lazy calls it only once.
     */
    public static final class MemoryStoreFactory extends Lambda<AllMemRepository> implements Function0<AllMemRepository> {
        public static final MemoryStoreFactory INSTANCE = new MemoryStoreFactory();

        public MemoryStoreFactory() {
            super(0);
        }

        @Override
        public AllMemRepository invoke() {
            return new AllMemRepository();
        }
    }

    /**
     * Initializer for dataList, working like MemoryStoreFactory but returning an empty
     * MutableLiveData.
     */
    public static final class MemoryListFactory extends Lambda<MutableLiveData<Object>> implements Function0<MutableLiveData<Object>> {
        public static final MemoryListFactory INSTANCE = new MemoryListFactory();

        public MemoryListFactory() {
            super(0);
        }

        @Override
        public MutableLiveData<Object> invoke() {
            return new MutableLiveData<>();
        }
    }
}
