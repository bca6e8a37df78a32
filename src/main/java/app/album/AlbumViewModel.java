/*
 * View model for the album feed pages. It holds feed, memory, theme, tip and lock state in
 * LiveData fields and starts network work through BaseViewModel. fetchAlbumPage$default guards
 * each request with the loading flag, which the error callbacks reset. Feed lookups and removals
 * read the AlbumData currently held in feedListLiveData and post a new one. The source field
 * selects behaviour: only the album source also requests memories and falls back to the disk cache
 * when a fetch fails.
 */
package app.album;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;
import app.camera.prop.PropManager;
import app.feed.item.FeedSource;

import com.pelrotia.tietie.album.DetailResp;
import com.pelrotia.tietie.album.InteractionTip;
import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.memory.SimpleMemoryResp;
import com.pelrotia.tietie.album.theme.CommonFeedTheme;
import com.pelrotia.tietie.base.BaseFeedSource;
import com.pelrotia.tietie.camera.prop.PropData;
import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AlbumViewModel extends BaseViewModel {
    /**
     * Set by AlbumLoadCallback after a failed fetch has posted the cached album.
     */
    public boolean cacheLoaded;
    public final MutableLiveData<AlbumData> feedListLiveData = new MutableLiveData<>();
    public boolean hasMore;
    public boolean hasPendingAction;
    public Function0<InteractionTip> interactionTipProvider;
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>(Boolean.FALSE);
    public String lastFeedId;
    /**
     * True while an album fetch is running; fetchAlbumPage$default sets it and the error callbacks
     * clear it.
     */
    public boolean loading;
    public final MutableLiveData<SimpleMemoryResp> memoryLiveData = new MutableLiveData<>();
    public Map<String, String> params = new LinkedHashMap<>();
    public int pageIndex = 1;
    /**
     * Must be assigned before getRepo is called, or getRepo throws an uninitialized-property
     * exception.
     */
    public AlbumRepository repo;
    public boolean isRefreshing;
    /**
     * Defaults to the album source string; isAlbumSource compares against it.
     */
    public String source = FeedDetailSource.ALBUM.getSource();
    public final MutableLiveData<Object> eventLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> timestampLiveData = new MutableLiveData<>();
    public final MutableLiveData<DetailResp> detailLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<InteractionTip>> tipsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, FeedSource<?>>> themeIndexLiveData = new MutableLiveData<>();
    public final MutableLiveData<CommonFeedTheme> commonThemeLiveData = new MutableLiveData<>();
    /** Milliseconds left until the locked feeds open, and the feed pages' request to recount them. */
    public final MutableLiveData<Long> lockLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> lockRefreshLiveData = new MutableLiveData<>();

    
    /**
     * Mask bit 1 replaces map with a new empty map, following the Kotlin default-argument pattern.
     * A call made while loading is true does nothing, so overlapping page requests are dropped.
     * For the album source, a second launch requests simple memories alongside the page.
     */
    public static void fetchAlbumPage$default(AlbumViewModel albumViewModel, Map map, int mask) {
        Map<String, String> requestParams = (mask & 1) != 0 ? new LinkedHashMap<>() : map;
        Intrinsics.checkNotNullParameter(requestParams, "params");
        if (!albumViewModel.loading) {
            albumViewModel.loading = true;
            albumViewModel.launchApiWithOptions(false, new AlbumFetchCoroutine(albumViewModel, requestParams), new AlbumLoadCallback(albumViewModel), false);
            if (albumViewModel.isAlbumSource()) {
                albumViewModel.launchApi(true, new RequestSimpleMemoriesCoroutine(albumViewModel));
            }
        }
    }

    public final AlbumRepository getRepo() {
        AlbumRepository albumRepository = this.repo;
        if (albumRepository != null) {
            return albumRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("repo");
        throw null;
    }

    /**
     * Returns null until an AlbumData has been posted.
     */
    public final List<FeedSource<?>> getFeedList() {
        List<FeedSource<?>> list;
        AlbumData value = this.feedListLiveData.getValue();
        if (value != null) {
            list = value.feedList;
        } else {
            list = null;
        }
        return list;
    }

    /**
     * True only for a CommonFeedTheme whose source has gifOn equal to 1, and only when
     * interactionTipProvider is null or returns null. Every other feed type gives false, as does a
     * null source.
     */
    public final boolean shouldShowGifTip(FeedSource<?> feedSource) {
        Intrinsics.checkNotNullParameter(feedSource, "theme");
        boolean isCommonTheme = feedSource instanceof CommonFeedTheme;
        boolean showTip = false;
        if (isCommonTheme) {
            Function0<InteractionTip> provider = this.interactionTipProvider;
            if ((provider == null ? null : provider.invoke()) == null) {
                PhotoModel photoModel = ((CommonFeedTheme) feedSource).source;
                if (photoModel == null ? false : Intrinsics.areEqual(photoModel.getGifOn(), (Object) 1)) {
                    showTip = true;
                }
            }
        }
        // Clearing the local reference folds showTip into the null test that follows.
        if (!showTip) {
            feedSource = null;
        }
        return feedSource != null;
    }

    /**
     * Removes the first item whose source id equals feedId from the shown list, then posts a new
     * AlbumData that wraps the same list. An empty feedId never matches, so nothing is removed,
     * but the list is still reposted.
     */
    public final void removeFeed(String feedId) {
        boolean matches;
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        AlbumData value = this.feedListLiveData.getValue();
        List<FeedSource<?>> feedList = value == null ? null : value.feedList;
        if (feedList != null) {
            Iterator<FeedSource<?>> it = feedList.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                FeedSource<?> item = it.next();
                if (feedId.length() > 0) {
                    matches = true;
                } else {
                    matches = false;
                }
                if (matches) {
                    BaseFeedSource baseFeedSource = item.source;
                    if (Intrinsics.areEqual(baseFeedSource == null ? null : baseFeedSource.getId(), feedId)) {
                        break;
                    }
                }
                i++;
            }
            if (i != -1) {
                // The list is changed in place, so the current LiveData value already lacks the
                // item before the post is delivered.
                feedList.remove(i);
            }
            // Mask 6 clears extraAction and isRefresh, so the repost is a plain update; it is sent
            // even when no item matched.
            this.feedListLiveData.postValue(new AlbumData(feedList, null, false, 6));
        }
    }

    /**
     * Returns the position of the first item whose source id equals the target's source id. It
     * returns -1 when nothing matches or nothing has been posted. Two nulls compare equal here, so
     * a target with a null source or id matches the first item that also has one.
     */
    public final int indexOfFeed(FeedSource<?> feedSource) {
        String id;
        Intrinsics.checkNotNullParameter(feedSource, "targetTheme");
        AlbumData value = this.feedListLiveData.getValue();
        if (value != null) {
            int i = 0;
            for (Object item : value.feedList) {
                int next = i + 1;
                // The else branch only throws if the counter has wrapped past Integer.MAX_VALUE.
                if (i >= 0) {
                    BaseFeedSource baseFeedSource = ((FeedSource) item).source;
                    String targetId = null;
                    if (baseFeedSource == null) {
                        id = null;
                    } else {
                        id = baseFeedSource.getId();
                    }
                    BaseFeedSource targetSource = feedSource.source;
                    if (targetSource != null) {
                        targetId = targetSource.getId();
                    }
                    if (Intrinsics.areEqual(id, targetId)) {
                        return i;
                    }
                    i = next;
                } else {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        return -1;
    }

    public final boolean isAlbumSource() {
        return Intrinsics.areEqual(this.source, FeedDetailSource.ALBUM.getSource());
    }

    /**
     * Finds the prop config entry that matches a feed's propId. It applies only to a
     * CommonFeedTheme whose source has a non-empty propId, sameStyleOn equal to 1 and no activity
     * prop config. It returns null for other feeds, when PropManager.propData or its config is
     * null, or when no entry has that id.
     */
    public final PropModel findPropModel(FeedSource<?> feedSource) {
        boolean matches = false;
        if (feedSource instanceof CommonFeedTheme) {
            CommonFeedTheme commonFeedTheme = (CommonFeedTheme) feedSource;
            PhotoModel propModelSource = (PhotoModel) commonFeedTheme.source;
            if (!TextUtils.isEmpty(propModelSource == null ? null : propModelSource.getPropId())) {
                PhotoModel photoModel = (PhotoModel) commonFeedTheme.source;
                if (photoModel == null ? false : Intrinsics.areEqual(photoModel.getSameStyleOn(), 1)) {
                    PhotoModel configSource = (PhotoModel) commonFeedTheme.source;
                    if ((configSource == null ? null : configSource.getActivityPropConfig()) == null) {
                        matches = true;
                    }
                }
            }
        }
        if (!matches) {
            feedSource = null;
        }
        if (feedSource != null) {
            PhotoModel photoModel = ((CommonFeedTheme) feedSource).source;
            if (photoModel != null) {
                PropManager propManager = PropManager.INSTANCE;
                PropData propData = PropManager.propData;
                if (propData != null) {
                    Iterable<?> config = propData.getConfig();
                    if (config != null) {
                        // The first config entry whose id equals the propId is returned.
                        for (Object item : config) {
                            PropModel candidate = (PropModel) item;
                            if (Intrinsics.areEqual(photoModel.getPropId(), candidate.getId())) {
                                return candidate;
                            }
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
