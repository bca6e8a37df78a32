/*
 * Function0 singleton returning a new FindFriendPresenter on every call. This suits it as the
 * initializer for a lazy property, which calls it only once.
 */
package app.friend;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParseCodeApiFactory extends Lambda<FindFriendPresenter> implements Function0<FindFriendPresenter> {
    public static final ParseCodeApiFactory INSTANCE = new ParseCodeApiFactory();

    public ParseCodeApiFactory() {
        super(0);
    }

    @Override
    // kotlin.jvm.functions.Function0
    public FindFriendPresenter invoke() {
        return new FindFriendPresenter();
    }
}
