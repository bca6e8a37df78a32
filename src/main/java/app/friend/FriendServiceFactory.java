/*
 * Function0 singleton that builds a new FriendRepository on every invoke. It serves as the
 * initializer for lazy delegates such as the one in FriendServiceHolder.
 */
package app.friend;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FriendServiceFactory extends Lambda<FriendRepository> implements Function0<FriendRepository> {
    public static final FriendServiceFactory INSTANCE = new FriendServiceFactory();

    public FriendServiceFactory() {
        super(0);
    }

    @Override
    // kotlin.jvm.functions.Function0
    public FriendRepository invoke() {
        return new FriendRepository();
    }
}
