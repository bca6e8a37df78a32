/*
 * Function0 singleton that creates a new FriendRepository per call. NotifyServiceHolder hands it
 * to lazy, so it runs at most once per holder.
 */
package app.friend;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotifyServiceFactory extends Lambda<FriendRepository> implements Function0<FriendRepository> {
    public static final NotifyServiceFactory INSTANCE = new NotifyServiceFactory();

    public NotifyServiceFactory() {
        super(0);
    }

    @Override
    // kotlin.jvm.functions.Function0
    public FriendRepository invoke() {
        return new FriendRepository();
    }
}
