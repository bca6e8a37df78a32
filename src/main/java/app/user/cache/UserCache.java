/*
 * The single shared cache that sends every call to a store kept for the user who is logged in at
 * that moment. getCurrentStore reads the current user id on each call and creates a UserCache2 for
 * that id the first time it is seen. Switching users therefore switches stores without clearing
 * the old ones.
 */
package app.user.cache;

import app.login.UserKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UserCache implements UserCacheStore {

    public static final UserCache INSTANCE = new UserCache();

    /**
     * Keyed by user id. Entries are only ever added here and are never removed, and clear empties
     * a store without dropping it from the map.
     */
    public static final Map<String, UserCacheStore> stores = new LinkedHashMap();

    @Override
    public Object getAll(Continuation<? super List<FriendUserInfo>> continuation) {
        return getCurrentStore().getAll(continuation);
    }

    @Override
    public Object getByUserId(String userId, Continuation<? super FriendUserInfo> continuation) {
        return getCurrentStore().getByUserId(userId, continuation);
    }

    @Override
    public void clear() {
        // Clears only the current user's store; the stores of other user ids are untouched.
        getCurrentStore().clear();
    }

    @Override
    public Object getByName(String userId, Continuation<? super FriendUserInfo> continuation) {
        return getCurrentStore().getByName(userId, continuation);
    }

    @Override
    public Object refresh(String userId, Continuation<? super FriendUserInfo> continuation) {
        return getCurrentStore().refresh(userId, continuation);
    }

    @Override
    public Object saveAll(List<FriendUserInfo> friendUserInfos, Continuation<? super Unit> continuation) {
        Object save = getCurrentStore().saveAll(friendUserInfos, continuation);
        // Passes on the suspension marker when the store suspends; otherwise it returns Unit
        // whatever the store returned.
        return save == CoroutineSingletons.COROUTINE_SUSPENDED ? save : Unit.INSTANCE;
    }

    public final UserCacheStore getCurrentStore() {
        Map<String, UserCacheStore> map = stores;
        // The id is read fresh on each call, so a call made after a user change goes to the new
        // user's store.
        String userId = UserKt.getUserId();
        UserCacheStore userCacheStore = map.get(userId);
        if (userCacheStore == null) {
            UserCache2 userCache2 = new UserCache2();
            map.put(userId, userCache2);
            userCacheStore = userCache2;
        }
        return userCacheStore;
    }
}
