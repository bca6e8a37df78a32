/*
 * Construction sets up a lazy FriendRepository, using FriendServiceFactory as its initializer.
 */
package app.friend;

public final class FriendServiceHolder {

    public FriendServiceHolder() {
        kotlin.LazyKt.lazy(FriendServiceFactory.INSTANCE);
    }
}
