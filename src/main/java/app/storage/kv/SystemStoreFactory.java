/*
 * Zero-argument Kotlin lambda that KvFacade's lazy delegate invokes once to build the MMKV-backed
 * "kv_system" store.
 */
package app.storage.kv;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SystemStoreFactory extends Lambda<DataStoreStorage> implements Function0<DataStoreStorage> {
    public static final SystemStoreFactory INSTANCE = new SystemStoreFactory();

    public SystemStoreFactory() {
        super(0);
    }

    @Override
    public final DataStoreStorage invoke() {
        // Reads the context saved by KvFacade.init; if init has not run, checkNotNull throws here.
        Context context = KvFacade.appContext;
        Intrinsics.checkNotNull(context);
        return new DataStoreStorage(context, "kv_system");
    }
}
