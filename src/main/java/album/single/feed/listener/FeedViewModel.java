package album.single.feed.listener;

import androidx.lifecycle.MutableLiveData;

import app.album.feed.urgepublish.UrgeRepository;
import app.base.BaseViewModel;

import com.pelrotia.tietie.album.DetailResp;
import com.xiaomi.push.service.o_2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedViewModel extends BaseViewModel {
    /**
     * The repository is built by the factory on first read of the Lazy, not when the view model is
     * created.
     */
    public final Lazy<FeedDetailRepository> primaryHelper = o_2.a.e0(PrimaryHelperFactory.INSTANCE);
    public final Lazy<UrgeRepository> secondaryHelper = o_2.a.e0(SecondaryHelperFactory.INSTANCE);
    /**
     * Both LiveData fields start with no value until something posts to them.
     */
    public final MutableLiveData<Boolean> likedState = new MutableLiveData<>();
    public final MutableLiveData<DetailResp> detailData = new MutableLiveData<>();

    // Creates the repository for the urge-publish feed lazily.
    public static final class SecondaryHelperFactory extends Lambda implements Function0<UrgeRepository> {
        public static final SecondaryHelperFactory INSTANCE = new SecondaryHelperFactory();

        public SecondaryHelperFactory() {
            super(0);
        }

        @Override
        public UrgeRepository invoke() {
            return new UrgeRepository();
        }
    }

    // Creates the feed detail repository lazily.
    public static final class PrimaryHelperFactory extends Lambda implements Function0<FeedDetailRepository> {
        public static final PrimaryHelperFactory INSTANCE = new PrimaryHelperFactory();

        public PrimaryHelperFactory() {
            super(0);
        }

        @Override
        public FeedDetailRepository invoke() {
            return new FeedDetailRepository();
        }
    }
}
