/*
 * Coroutine body that stores a fetched user record on a message item and refreshes that item's tip
 * for one holder. invoke builds a fresh instance through create, stores the user on it and runs
 * invokeSuspend at once. The body never suspends. Each run writes item.tip before calling
 * updateTip, so updateTip sees the new value.
 */
package app.chat.item;

import app.user.cache.FriendUserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.pelrotia.tietie.chat.item.BaseMessageItemModel$getUser$1", f = "BaseMessageItemModel.kt", l = {}, m = "invokeSuspend")
public final class GetUserContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object user;
    public final BaseMessageItem item;
    public final BaseMessageItem.Holder holder;

    // Each call works on its own copy from create, so the user field of this receiving instance is
    // left unchanged.
    @Override
    public Object invoke(Object user, Object continuation) {
        return ((GetUserContinuation) (Object) create(user, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public GetUserContinuation(BaseMessageItem item, BaseMessageItem.Holder holder, Continuation continuation) {
        super(2, continuation);
        this.item = item;
        this.holder = holder;
    }

    // Copies item and holder into the new instance and passes the given continuation to the base
    // class.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        GetUserContinuation getUserContinuation = new GetUserContinuation(this.item, this.holder, continuation);
        getUserContinuation.user = obj;
        return (Continuation<Unit>) (Continuation) getUserContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj is a failed result, so a failure ends the run before tip is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        // user must be a FriendUserInfo or null; otherwise the cast throws ClassCastException.
        FriendUserInfo friendUserInfo = (FriendUserInfo) this.user;
        BaseMessageItem baseMessageItem = this.item;
        // Set before updateTip so that the refresh reads the newly fetched user.
        baseMessageItem.tip = friendUserInfo;
        baseMessageItem.updateTip(this.holder);
        return Unit.INSTANCE;
    }
}
