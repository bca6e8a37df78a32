/*
 * Toggles the like on the photo shown by a media feed page. It does nothing when the page shows
 * its widget guide instead, or when the photo has no id. Otherwise it sends a like or cancel
 * request through the album view model, writes the new status straight into the photo model
 * without waiting for the request, and redraws the icon.
 */
package album.single.feed.listener;

import android.view.View;

import app.album.AlbumViewModel;
import app.album.LikeFeedCoroutine;

import app.text.StringUtils2;

import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.single.feed.BaseMediaFeedFragment;
import com.pelrotia.tietie.base.BaseFeedSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedLikeClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final BaseMediaFeedFragment fragment;

    public FeedLikeClick(BaseMediaFeedFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        String type;
        int newLikeStatus;
        Integer likeStatus;
        Intrinsics.checkNotNullParameter(view, "it");
        // showWidgetGuideIfLocked returns true when it shows the guide, and the click is then
        // consumed.
        if (!this.fragment.showWidgetGuideIfLocked()) {
            BaseFeedSource baseFeedSource = (PhotoModel) this.fragment.getFeedModel();
            // A missing model or id becomes an empty string, which stops the handler below.
            String feedId = StringUtils2.nullToEmpty(baseFeedSource == null ? null : baseFeedSource.getId());
            if (!StringUtils2.isEmpty(feedId)) {
                PhotoModel photo = (PhotoModel) this.fragment.getFeedModel();
                if (photo == null) {
                    likeStatus = null;
                } else {
                    likeStatus = photo.getLikeStatus();
                }
                // Only a status of exactly 0 counts as not liked. A status of 0 gives type like
                // and new status 1; null, 1 or any other value gives cancel and 0.
                if (likeStatus == null || likeStatus.intValue() != 0) {
                    type = "cancel";
                } else {
                    type = "like";
                }
                if (likeStatus == null || likeStatus.intValue() != 0) {
                    newLikeStatus = 0;
                } else {
                    newLikeStatus = 1;
                }
                AlbumViewModel albumViewModel = this.fragment.getFeedVm();
                Intrinsics.checkNotNullParameter(feedId, "feedId");
                Intrinsics.checkNotNullParameter(type, "type");
                albumViewModel.launchApi(true, new LikeFeedCoroutine(albumViewModel, feedId, type));
                // The model is read again from the fragment, and its status changes whether or not
                // the request later succeeds.
                PhotoModel rereadPhoto = (PhotoModel) this.fragment.getFeedModel();
                if (rereadPhoto != null) {
                    rereadPhoto.setLikeStatus(newLikeStatus);
                }
                this.fragment.refreshLikeIcon();
            }
        }
        return Unit.INSTANCE;
    }
}
