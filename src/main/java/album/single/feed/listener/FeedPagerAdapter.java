/*
 * Supplies ViewPager2 with one page per entry in themes and picks the page fragment by the entry's
 * runtime type. Each stable item id is a hash of the entry's theme value and source id.
 * containsItem uses these ids, and getFragmentAt uses them to find a page already created in the
 * host's child fragment manager. Callers fill themes and set startPosition, and both are read when
 * pages are created, so they must be in place before the pager asks for fragments.
 */
package album.single.feed.listener;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.album.feed2.SingleOption;
import app.feed.item.DonutFeedTheme;
import app.feed.item.FeedSource;
import app.feed.item.PhotoFeedSource;
import app.feed.item.PhotoThemeSource;
import app.feed.item.ShareCodeFeedTheme;
import app.feed.item.UrgePublishFeedTheme;
import app.util2.CommonKt;

import com.pelrotia.tietie.album.single.feed.AudioFeedFragment;
import com.pelrotia.tietie.album.single.feed.BaseFeedFragment;
import com.pelrotia.tietie.album.single.feed.DonutFeedFragment;
import com.pelrotia.tietie.album.single.feed.InviteFriendFeedFragment;
import com.pelrotia.tietie.album.single.feed.MLNFeedFragment;
import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;
import com.pelrotia.tietie.album.single.feed.urgepublish.UrgePublishFragment;
import com.pelrotia.tietie.album.theme.CommonFeedTheme;
import com.pelrotia.tietie.album.theme.MLNFeedTheme;
import com.pelrotia.tietie.base.BaseFeedSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedPagerAdapter extends FragmentStateAdapter {
    /**
     * Read only by createFragment for invite pages, so a change affects only pages created
     * afterwards.
     */
    public int startPosition;
    public final SingleOption selectOption;
    public final String sourceName;
    /**
     * Entries in page order; getItemCount, createFragment and getItemId all index straight into
     * this list.
     */
    public final List<FeedSource<?>> themes;
    public final Fragment host;

    public FeedPagerAdapter(Fragment fragment, SingleOption singleOption, String source) {
        super(fragment);
        this.host = fragment;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(singleOption, "option");
        Intrinsics.checkNotNullParameter(source, "source");
        this.selectOption = singleOption;
        this.sourceName = source;
        this.themes = new ArrayList();
    }

    /**
     * Recomputes getItemId for every index and compares it with the given id, so the cost grows
     * with the list; an empty list returns false.
     */
    @Override
    public boolean containsItem(long itemId) {
        Iterator<FeedSource<?>> it = this.themes.iterator();
        int i = 0;
        while (true) {
            boolean matches = true;
            if (!it.hasNext()) {
                return false;
            }
            it.next();
            int nextIndex = i + 1;
            // This branch is reached only if the index counter overflows.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            } else if (!(getItemId(i) == itemId)) {
                matches = false;
            }
            if (matches) {
                return true;
            }
            i = nextIndex;
        }
    }

    @Override
    public Fragment createFragment(int i) {
        BaseFeedFragment baseFeedFragment;
        FeedSource<?> feedSource = this.themes.get(i);
        // The checks run in this order and the first match wins. CommonFeedTheme entries are cast
        // to PhotoFeedSource.
        if (feedSource instanceof CommonFeedTheme) {
            PhotoFeedSource photoModel = (PhotoFeedSource) feedSource;
            SingleOption singleOption = this.selectOption;
            String source = this.sourceName;
            Intrinsics.checkNotNullParameter(photoModel, "photoModel");
            Intrinsics.checkNotNullParameter(singleOption, "option");
            Intrinsics.checkNotNullParameter(source, "source");
            SingleFeedFragment singleFeedFragment = new SingleFeedFragment();
            baseFeedFragment = singleFeedFragment;
            baseFeedFragment.feedItem = photoModel;
            baseFeedFragment.feedIndex = i;
            baseFeedFragment.feedSource = source;
            singleFeedFragment.pageState = singleOption;
        } else if (feedSource instanceof ShareCodeFeedTheme) {
            ShareCodeFeedTheme shareCodeFeedTheme = (ShareCodeFeedTheme) feedSource;
            // The button is hidden only when paging started at position 0 and this is the last
            // entry. With 5 entries and startPosition 0, index 4 is hidden and indexes 0 to 3 are
            // not.
            boolean bottomBtnHidden = this.startPosition == 0 && i == kotlin.collections.CollectionsKt.getLastIndex(this.themes);
            InviteFriendFeedFragment inviteFriendFeedFragment = new InviteFriendFeedFragment();
            baseFeedFragment = inviteFriendFeedFragment;
            baseFeedFragment.feedItem = shareCodeFeedTheme;
            // Invite pages get no feedIndex or source, unlike the photo branch.
            inviteFriendFeedFragment.bottomBtnHidden = bottomBtnHidden;
        } else if (feedSource instanceof MLNFeedTheme) {
            MLNFeedTheme mlnFeedTheme = (MLNFeedTheme) feedSource;
            Intrinsics.checkNotNullParameter(mlnFeedTheme, "photoModel");
            baseFeedFragment = new MLNFeedFragment();
            baseFeedFragment.feedItem = mlnFeedTheme;
            baseFeedFragment.feedIndex = i;
        } else if (feedSource instanceof PhotoThemeSource) {
            PhotoFeedSource photoModel = (PhotoFeedSource) feedSource;
            Intrinsics.checkNotNullParameter(photoModel, "photoModel");
            baseFeedFragment = new AudioFeedFragment();
            baseFeedFragment.feedItem = photoModel;
            baseFeedFragment.feedIndex = i;
        } else if (feedSource instanceof UrgePublishFeedTheme) {
            UrgePublishFeedTheme urgePublishFeedTheme = (UrgePublishFeedTheme) feedSource;
            Intrinsics.checkNotNullParameter(urgePublishFeedTheme, "model");
            baseFeedFragment = new UrgePublishFragment();
            baseFeedFragment.feedItem = urgePublishFeedTheme;
            baseFeedFragment.feedIndex = i;
        } else if (feedSource instanceof DonutFeedTheme) {
            DonutFeedTheme donutFeedTheme = (DonutFeedTheme) feedSource;
            Intrinsics.checkNotNullParameter(donutFeedTheme, "theme");
            baseFeedFragment = new DonutFeedFragment();
            baseFeedFragment.feedItem = donutFeedTheme;
            baseFeedFragment.feedIndex = i;
        } else {
            // Any other type also gets an AudioFeedFragment, but with no feedItem or feedIndex
            // set.
            baseFeedFragment = new AudioFeedFragment();
        }
        return baseFeedFragment;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    /**
     * An index outside the list returns the current time in milliseconds, so its id changes
     * between calls.
     */
    @Override
    public long getItemId(int i) {
        if (i < 0 || i >= this.themes.size()) {
            return System.currentTimeMillis();
        }
        FeedSource<?> feedSource = this.themes.get(i);
        // The key joins the two helper results with a comma. If they yield 3 and abc, the id is
        // the hashCode of "3,abc", so two entries with the same theme value and source id share an
        // id.
        StringBuilder builder = new StringBuilder().append(CommonKt.unboxIntOrDefault(feedSource.theme, 0, 1)).append(',');
        BaseFeedSource source = feedSource.source;
        return builder.append(CommonKt.stringOrDefault(source == null ? null : source.getId(), null, 1)).toString().hashCode();
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for an index outside the list.
     */
    public final FeedSource<?> getThemeAt(int i) {
        if (i < 0 || i >= this.themes.size()) {
            return null;
        }
        return this.themes.get(i);
    }

    /**
     * Looks up the page by the tag FragmentStateAdapter gives it, "f" plus the item id. Returns
     * null when the index is out of range or no fragment with that tag is present.
     */
    public final Fragment getFragmentAt(int i) {
        if (i < 0 || i >= this.themes.size()) {
            return null;
        }
        return host.getChildFragmentManager().findFragmentByTag("f" + getItemId(i));
    }
}
