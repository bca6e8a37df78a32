/*
 * Zero-argument initializer behind RepositoryHolder's lazy repository. Each invoke returns a new
 * UrgeRepository, so that lazy value creates only one.
 */
package app.album.feed.urgepublish;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryInitializer extends Lambda implements Function0 {
    public static final RepositoryInitializer INSTANCE = new RepositoryInitializer();

    public RepositoryInitializer() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new UrgeRepository();
    }
}
