/*
 * Wraps a FriendRepository that is created on the first read of serviceHolder.
 */
package app.friend;

import kotlin.Lazy;

public final class NotifyServiceHolder {

    public final Lazy<FriendRepository> serviceHolder = kotlin.LazyKt.lazy(NotifyServiceFactory.INSTANCE);
}
