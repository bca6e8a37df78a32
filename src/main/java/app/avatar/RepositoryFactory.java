/*
 * Zero-argument function given to LazyKt.lazy in AvatarViewModel; each invoke builds a new
 * AllFeedRepository.
 */
package app.avatar;

import app.album.feed2.AllFeedRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda<AllFeedRepository> implements Function0<AllFeedRepository> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override
    public AllFeedRepository invoke() {
        return new AllFeedRepository();
    }
}
