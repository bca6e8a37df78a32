/*
 * Coroutine state object for DataStoreStorage's suspended saveInner. On resume it stores the
 * incoming result and sets the high bit of label. It then calls DataStoreStorage.applyEdits again,
 * passing itself, so that function can continue.
 */
package app.storage.kv;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.talvetra.framework.storage.kv.DataStoreStorage", f = "DataStoreStorage.kt", l = {180}, m = "saveInner")
public final class DataStoreSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DataStoreStorage storage;

    public DataStoreSaveContinuation(DataStoreStorage dataStoreStorage, Continuation<? super DataStoreSaveContinuation> continuation) {
        super((Continuation) continuation);
        this.storage = dataStoreStorage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets the top bit and leaves the lower label bits unchanged.
        this.label |= 0x80000000;
        return DataStoreStorage.applyEdits(this.storage, null, this);
    }
}
