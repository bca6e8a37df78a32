/*
 * Coroutine body that deletes one session from the local IM database for a given chat type and
 * user id. It never suspends: invokeSuspend runs the delete synchronously and returns Unit.
 */
package app.im.db;

import com.galravan.photon.im.PhotonIMDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: SessionDBHelper.kt */
@DebugMetadata(c = "com.pelrotia.tietie.imsdk.db.SessionDBHelper$deleteSession$2", f = "SessionDBHelper.kt", l = {}, m = "invokeSuspend")
public final class DeleteSession extends SuspendLambda implements Function2<Object, Object, Object> {
    // Captured arguments, which create and invoke copy into a fresh instance so each run starts
    // from the same values.
    public final int $chatType;
    public final String $userId;

    public DeleteSession(int chatType, String userId, Continuation<? super DeleteSession> continuation) {
        super(2, (Continuation) continuation);
        this.$chatType = chatType;
        this.$userId = userId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteSession(this.$chatType, this.$userId, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new DeleteSession(this.$chatType, this.$userId, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in the resumed result before touching the database.
        kotlin.ResultKt.throwOnFailure(result);
        PhotonIMDatabase instance = PhotonIMDatabase.getInstance();
        int chatType = this.$chatType;
        // chatType 2 stays 2, and any other value, such as 0 or 1, is sent as 1. The final
        // argument is always true.
        instance.deleteSession(2 == chatType ? 2 : 1, this.$userId, true);
        return Unit.INSTANCE;
    }
}
