package app.album.feed.urgepublish;

import app.base.BaseViewModel;

import com.xiaomi.push.service.o_2;

import kotlin.Lazy;

public final class RepositoryHolder extends BaseViewModel {

    /**
     * Lazy whose initializer is RepositoryInitializer, which builds an UrgeRepository.
     */
    public final Lazy repository;

    public RepositoryHolder() {
        super();
        repository = o_2.a.e0(RepositoryInitializer.INSTANCE);
    }
}
