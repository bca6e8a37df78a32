package app.memory.play;

import app.album.memory.AllMemRepository;
import app.base.BaseViewModel;

import com.xiaomi.push.service.o_2;

import k.o.u_2;

import p.Lazy;
import p.w.b.Function0;
import p.w.c.Lambda;

public final class MemoryViewModel extends BaseViewModel {

    /**
     * Each factory below builds a new instance per invoke; the Lazy holders decide when invoke
     * runs.
     */
    public final Lazy store = o_2.a.e0(MemoryStoreFactory.INSTANCE);

    public final Lazy dataList = o_2.a.e0(MemoryListFactory.INSTANCE);

    /**
     * Stateless singleton factory; every invoke returns a new AllMemRepository.
     */
    public static final class MemoryStoreFactory extends Lambda implements Function0 {
        public static final MemoryStoreFactory INSTANCE = new MemoryStoreFactory();

        public MemoryStoreFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new AllMemRepository();
        }
    }

    /**
     * Stateless singleton factory; every invoke returns a new u_2.
     */
    public static final class MemoryListFactory extends Lambda implements Function0 {
        public static final MemoryListFactory INSTANCE = new MemoryListFactory();

        public MemoryListFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new u_2<>();
        }
    }
}
