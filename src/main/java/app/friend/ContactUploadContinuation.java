/*
 * Holds the saved state of ContactHelper.upLoadContacts across its suspension points. The fields
 * keep that method's working values, such as batch size, page counters, contact lists and indices,
 * between resumptions. When the coroutine resumes, invokeSuspend stores the resumed value and
 * calls upLoadContacts again with this object as its continuation.
 */
package app.friend;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.pelrotia.tietie.friend.ContactHelper", f = "ContactHelper.kt", l = {172, 180, 188, 198}, m = "uploadContacts")
public final class ContactUploadContinuation extends ContinuationImpl {
    public int batchSize;
    public Object contacts;
    public Object hashed;
    public Object result;
    public int state;
    public Object uploadBatch;
    public int page;
    public int pageCount;
    public Object phoneNumbers;
    public final ContactHelper helper;
    public int offset;
    public int total;
    public int index;

    public ContactUploadContinuation(ContactHelper helper, Continuation<? super ContactUploadContinuation> completion) {
        super((Continuation) completion);
        this.helper = helper;
    }

    @Override
    // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // The value or failure from the last resumption is stored here, and upLoadContacts reads
        // it back when it is re-entered.
        this.result = result;
        // The sign bit of state is set before re-entering. Both regular arguments are null, so the
        // call relies on the values kept in this object's fields rather than on fresh input.
        this.state |= Integer.MIN_VALUE;
        return this.helper.upLoadContacts(null, null, this);
    }
}
