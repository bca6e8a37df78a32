/*
 * Zero-argument Kotlin lambda that KvFacade's lazy delegate invokes to build the legacy
 * "kv_system" store.
 */
package app.storage.kv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LegacySystemFactory extends Lambda<LegacyStore> implements Function0<LegacyStore> {
    public static final LegacySystemFactory INSTANCE = new LegacySystemFactory();

    public LegacySystemFactory() {
        super(0);
    }

    @Override
    public final LegacyStore invoke() {
        return new LegacyStore("kv_system");
    }
}
