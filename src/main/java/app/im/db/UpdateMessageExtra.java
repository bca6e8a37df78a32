/*
 * Coroutine body that writes a message's extras back to the local IM database, locating the stored
 * message by chat type, sessionId and localId. It does not suspend, and it returns Unit when the
 * update call returns.
 */
package app.im.db;

import app.im.message.BaseMessage;

import com.galravan.photon.im.PhotonIMDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: MessageDBHelper.kt */
@DebugMetadata(c = "com.pelrotia.tietie.imsdk.db.MessageDBHelper$updateMessageExtra$2", f = "MessageDBHelper.kt", l = {}, m = "invokeSuspend")
public final class UpdateMessageExtra extends SuspendLambda implements Function2<Object, Object, Object> {
    // Read when invokeSuspend runs rather than when the instance is built, so changes to version,
    // ids or extras made before then are the values used.
    public final BaseMessage $message;

    public UpdateMessageExtra(BaseMessage baseMessage, Continuation<? super UpdateMessageExtra> continuation) {
        super(2, (Continuation) continuation);
        this.$message = baseMessage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateMessageExtra(this.$message, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new UpdateMessageExtra(this.$message, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resumed result before any update.
        kotlin.ResultKt.throwOnFailure(result);
        PhotonIMDatabase instance = PhotonIMDatabase.getInstance();
        int chatType = this.$message.version;
        // Defaults to 1, and only version 2 selects 2, so a version of 0 or 3 is sent as 1.
        int mappedChatType = 1;
        if (chatType != 1 && chatType == 2) {
            mappedChatType = 2;
        }
        BaseMessage baseMessage = this.$message;
        instance.updateMessageExtra(mappedChatType, baseMessage.sessionId, baseMessage.localId, baseMessage.extras);
        return Unit.INSTANCE;
    }
}
