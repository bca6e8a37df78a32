/*
 * Holds the state of a single feed page: two repositories built only when first read, each by a
 * stateless singleton factory, and two LiveData holders for a liked flag and a DetailResp. Nothing
 * here fills the LiveData; callers post values and observe them.
 */
package album.single.feed.listener;

import androidx.lifecycle.MutableLiveData;

import app.album.feed.urgepublish.UrgeRepository;
import app.base.BaseViewModel;

import com.pelrotia.tietie.album.DetailResp;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedViewModel extends BaseViewModel {
    /**
     * kotlin.lazy defaults to synchronized mode, so each repository is created at most once, even
     * under concurrent first access.
     */
    public final Lazy<SingleFeedViewRepository> primaryHelper = kotlin.LazyKt.lazy(PrimaryHelperFactory.INSTANCE);
    public final Lazy<UrgeRepository> secondaryHelper = kotlin.LazyKt.lazy(SecondaryHelperFactory.INSTANCE);
    /**
     * Starts with no value, so observers get nothing until a value is set.
     */
    public final MutableLiveData<Boolean> likedState = new MutableLiveData<>();
    public final MutableLiveData<DetailResp> detailData = new MutableLiveData<>();

    // Creates the repository for the urge-publish feed lazily.
    public static final class SecondaryHelperFactory extends Lambda<UrgeRepository> implements Function0<UrgeRepository> {
        public static final SecondaryHelperFactory INSTANCE = new SecondaryHelperFactory();

        public SecondaryHelperFactory() {
            super(0);
        }

        @Override
        public UrgeRepository invoke() {
            // Returns a new instance on each call, and the Lazy above makes that call happen once.
            return new UrgeRepository();
        }
    }

    // Creates the feed detail repository lazily.
    public static final class PrimaryHelperFactory extends Lambda<SingleFeedViewRepository> implements Function0<SingleFeedViewRepository> {
        public static final PrimaryHelperFactory INSTANCE = new PrimaryHelperFactory();

        public PrimaryHelperFactory() {
            super(0);
        }

        @Override
        public SingleFeedViewRepository invoke() {
            return new SingleFeedViewRepository();
        }
    }
}
