package app.friend;

/**
 * Construction passes FriendServiceFactory on and stores nothing.
 */
public final class FriendServiceHolder {

    public FriendServiceHolder() {
        com.xiaomi.push.service.o_2.a.e0(FriendServiceFactory.INSTANCE);
    }
}
