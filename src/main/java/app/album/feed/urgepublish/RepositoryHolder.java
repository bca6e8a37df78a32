/*
 * View model that holds an UrgeRepository behind a Kotlin lazy value, which RepositoryInitializer
 * builds on first access.
 */
package app.album.feed.urgepublish;

import app.base.BaseViewModel;


import kotlin.Lazy;

public final class RepositoryHolder extends BaseViewModel {

    public final Lazy<UrgeRepository> repository;

    public RepositoryHolder() {
        super();
        repository = (Lazy<UrgeRepository>) (Lazy) kotlin.LazyKt.lazy(RepositoryInitializer.INSTANCE);
    }
}
