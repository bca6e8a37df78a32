/*
 * Coroutine body that converts one BaseMessage with MessageConverter.toPhotonMessage and saves the
 * result to the local IM database. It runs without suspending and returns Unit once saveMessage
 * returns.
 */
package app.im.db;

import app.im.message.BaseMessage;
import app.im.message.MessageConverter;

import com.galravan.photon.im.PhotonIMDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: MessageDBHelper.kt */
@DebugMetadata(c = "com.pelrotia.tietie.imsdk.db.MessageDBHelper$saveMessage$2", f = "MessageDBHelper.kt", l = {}, m = "invokeSuspend")
public final class SaveMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    // Captured message, which create and invoke pass to a fresh instance, so each run saves the
    // same object.
    public final BaseMessage $message;

    public SaveMessage(BaseMessage baseMessage, Continuation<? super SaveMessage> continuation) {
        super(2, (Continuation) continuation);
        this.$message = baseMessage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveMessage(this.$message, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SaveMessage(this.$message, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried in the resumed result is rethrown, and nothing is saved in that
        // case.
        kotlin.ResultKt.throwOnFailure(result);
        // Conversion happens when the body runs, so changes made to the message before then are
        // included in what is saved.
        PhotonIMDatabase.getInstance().saveMessage(MessageConverter.toPhotonMessage(this.$message));
        return Unit.INSTANCE;
    }
}
