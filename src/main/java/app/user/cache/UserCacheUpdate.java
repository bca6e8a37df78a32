/*
 * A coroutine body that saves a batch of friend records and then calls UserCache2.postEvents with
 * the given user ids. It turns each value of the users map into a UserInfo and writes the whole
 * list through the UserInfo DAO from DaoHelper in one call. A failed write, or a missing DAO, is
 * not reported, and postEvents runs in every case that gets that far.
 */
package app.user.cache;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.db.DaoHelper;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/* compiled from: UserCache.kt */
@DebugMetadata(c = "com.pelrotia.tietie.user.UserCache$update$2", f = "UserCache.kt", l = {}, m = "invokeSuspend")
public final class UserCacheUpdate extends SuspendLambda implements Function2 {
    public final UserCache2 cache;
    // Set by invoke and create to the CoroutineScope the body runs in.
    public Object scope;
    public final List<String> userIds;
    public final Map<String, FriendUserInfo> users;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        UserCacheUpdate userCacheUpdate = new UserCacheUpdate(this.users, this.cache, this.userIds, continuation);
        userCacheUpdate.scope = coroutineScope;
        return userCacheUpdate.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The list is sized to the number of map values, since values() is a collection.
        Collection userInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.users.values(), 10));
        for (FriendUserInfo friendUserInfo : this.users.values()) {
            // Map keys are ignored; only the values are written, and identity is lost in the
            // conversion.
            userInfos.add(friendUserInfo.toUserInfo());
        }
        Intrinsics.checkNotNullParameter(coroutineScope, "<this>");
        Intrinsics.checkNotNullParameter(UserInfo.class, "cls");
        Intrinsics.checkNotNullParameter(userInfos, "entry");
        // Any failure during the write is caught and turned into a failure result, so the events below are
        // still posted after a failed write.
        try {
            DaoHelper daoHelper = DaoHelper.instance;
            u.b.b.a dao = daoHelper.getDao(UserInfo.class);
            // With no DAO, nothing is written, but the events below are still posted.
            if (dao != null) {
                boolean updateable = dao.k();
                dao.h(dao.f.a(), userInfos, updateable);
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        // Runs after the write attempt, whether it worked or not.
        UserCache2.postEvents(this.cache, this.userIds);
        return Unit.INSTANCE;
    }

    public UserCacheUpdate(Map<String, FriendUserInfo> users, UserCache2 cache, List<String> userIds, Continuation<? super UserCacheUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.users = users;
        this.cache = cache;
        this.userIds = userIds;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        UserCacheUpdate userCacheUpdate = new UserCacheUpdate(this.users, this.cache, this.userIds, (Continuation) continuation);
        userCacheUpdate.scope = obj;
        return (Continuation<Unit>) (Continuation) userCacheUpdate;
    }
}
