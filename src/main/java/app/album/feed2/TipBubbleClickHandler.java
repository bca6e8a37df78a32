/*
 * Handles a click on the interaction-tip bubble. When no album load is marked, it takes the latest
 * tip from the unread view model and looks for the photo with the tip's feed id in the album feed
 * list. If found, it selects that page. Otherwise it marks loading and launches
 * `SearchFeedCoroutine` for that id. Either way it then tracks a "notify_clk" event with the feed
 * id and bubble size.
 */
package app.album.feed2;

import android.view.View;

import app.album.AlbumViewModel;
import app.album.SearchFeedCoroutine;
import app.feed.item.FeedSource;
import app.feed.item.PhotoFeedSource;
import app.lifecycle.ScopeUtils;
import app.main.unread.UnreadViewModel;
import app.text.StringUtils2;
import app.ui.binding.PagerHeaderBinding;
import app.util2.CommonKt;
import app.util2.EventTracker;

import com.pelrotia.tietie.album.InteractionTip;
import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.single.SinglePhotoFragment;
import com.pelrotia.tietie.base.BaseFeedSource;

import com.xiaomi.push.service.o_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import q.a.s0;

public final class TipBubbleClickHandler extends Lambda implements Function1 {
    public final SinglePhotoFragment fragment;

    public TipBubbleClickHandler(SinglePhotoFragment singlePhotoFragment) {
        super(1);
        this.fragment = singlePhotoFragment;
    }

    @Override
    public Object invoke(Object obj) {
        // The clicked view only has to be non-null; it is not used further.
        Intrinsics.checkParameterIsNotNull((View) obj, "it");
        AlbumViewModel albumViewModel = this.fragment.viewModel;
        if (albumViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        // While `loadingState` holds TRUE, clicks do nothing. An unset or FALSE value lets the
        // click through.
        if (!Intrinsics.areEqual(albumViewModel.loadingState.getValue(), Boolean.TRUE)) {
            SinglePhotoFragment singlePhotoFragment = this.fragment;
            UnreadViewModel unreadViewModel = singlePhotoFragment.unreadViewModel;
            if (unreadViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unreadVm");
                throw null;
            }
            InteractionTip latestTip = unreadViewModel.getLatestTip();
            // With no tip, the click neither navigates nor tracks an event.
            if (latestTip != null) {
                AlbumViewModel albumViewModel2 = singlePhotoFragment.viewModel;
                if (albumViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                List feeds = albumViewModel2.getFeedList();
                // 在当前列表中查找提示对应的图片位置，找不到时为 -1
                Integer index;
                if (feeds != null) {
                    Iterator iterator = feeds.iterator();
                    int position = 0;
                    while (true) {
                        if (iterator.hasNext()) {
                            FeedSource feedSource = (FeedSource) iterator.next();
                            boolean matched;
                            // Non-photo entries never match but still advance `position`, so the
                            // index counts the whole list. Example: [theme, photoA, photoB] with
                            // the tip on photoB gives 2.
                            if (feedSource instanceof PhotoFeedSource) {
                                BaseFeedSource photo = (PhotoModel) ((PhotoFeedSource) feedSource).data;
                                // A null photo gives a null id, which matches only when the tip's
                                // feed id is also null.
                                matched = Intrinsics.areEqual(photo == null ? null : photo.getId(), latestTip.getFeedId());
                            } else {
                                matched = false;
                            }
                            if (!matched) {
                                position++;
                                continue;
                            }
                        } else {
                            // The list ran out without a match.
                            position = -1;
                        }
                        index = position;
                        break;
                    }
                } else {
                    // With no feed list at all, `index` stays null rather than -1.
                    index = null;
                }
                int target = CommonKt.unboxIntOrDefault(index, 0, 1);
                if (target >= 0) {
                    // `selectPage` gets both the target index and the pager's current item.
                    singlePhotoFragment.selectPage(target, ((PagerHeaderBinding) singlePhotoFragment.getViewBinding()).viewPager.getCurrentItem());
                } else {
                    // 列表中没有该图片，按 feedId 去查询
                    AlbumViewModel albumViewModel3 = singlePhotoFragment.viewModel;
                    if (albumViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // Setting TRUE makes later clicks stop at the loading check above for as long
                    // as the value stays TRUE.
                    albumViewModel3.loadingState.postValue(Boolean.TRUE);
                    AlbumViewModel albumViewModel4 = singlePhotoFragment.viewModel;
                    if (albumViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // `orEmpty` turns a null feed id into a string before it reaches the
                    // coroutine.
                    String feedId = StringUtils2.orEmpty(latestTip.getFeedId());
                    // The search runs in the album view model's scope with `s0.c` as its context.
                    o_2.a.c0(ScopeUtils.viewModelScope(albumViewModel4), s0.c, null, new SearchFeedCoroutine(albumViewModel4, feedId, null), 2, null);
                }
                // Runs after either branch, so found and not-found clicks are both tracked.
                Pair[] pairs = new Pair[2];
                String feedIdValue = StringUtils2.orEmpty(latestTip.getFeedId());
                pairs[0] = new Pair<>("feed_id ", feedIdValue);
                // The bubble size is sent as a decimal string.
                String bubbleSize = String.valueOf(CommonKt.unboxIntOrDefault(latestTip.getBubbleSize(), 0, 1));
                pairs[1] = new Pair<>("bubbleSize", bubbleSize);
                Map map = o_2.a.l0(pairs);
                try {
                    if (!map.isEmpty()) {
                        JSONObject object = new JSONObject();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            object.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                    // The event name and the two-entry map go to `EventTracker.track`.
                    EventTracker.track(EventTracker.INSTANCE, "notify_clk", map, false, 4);
                } catch (Throwable e) {
                    // Any throwable from building or tracking the event goes to `o_2.a.t`, so the
                    // click handler itself does not fail on it.
                    o_2.a.t(e);
                }
            }
        }
        // Returns `Unit` on every path that does not throw.
        return Unit.INSTANCE;
    }
}
