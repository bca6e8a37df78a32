package app.user.cache;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend-style API: each Object-returning method yields its result or the coroutine suspension
 * marker. clear is the only non-suspending call.
 */
public interface UserCacheStore {
    Object getAll(Continuation<? super List<FriendUserInfo>> frag);

    Object getByName(String str, Continuation<? super FriendUserInfo> frag);

    Object getByRemark(String str, Continuation<? super FriendUserInfo> frag);

    Object getByUserId(String str, Continuation<? super FriendUserInfo> frag);

    Object saveAll(List<FriendUserInfo> list, Continuation<? super Unit> frag);

    void clear();
}
