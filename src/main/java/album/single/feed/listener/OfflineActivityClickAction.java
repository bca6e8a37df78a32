/*
 * A click handler that shows a fixed toast when the fragment's current photo is marked
 * prop-offline; otherwise the click does nothing. It reads the fragment's feedItem at click time
 * instead of capturing a model, so it checks whatever entry the fragment holds at that moment.
 */
package album.single.feed.listener;

import android.view.View;

import app.feed.item.FeedSource;

import common.toast.ToastUtil;

import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OfflineActivityClickAction extends Lambda implements Function1 {

    public final SingleFeedFragment fragment;

    public OfflineActivityClickAction(SingleFeedFragment fragment) {

        super(1);

        this.fragment = fragment;

    }

    @Override
    public Object invoke(Object p1) {

        Intrinsics.checkNotNullParameter((View) p1, "it");

        FeedSource feedSource = this.fragment.feedItem;

        PhotoModel photoModel;

        boolean isOffline;

        if (feedSource != null && (photoModel = (PhotoModel) feedSource.source) != null) {
            // Only the exact value 1 counts as offline. Null or any other value, and also a
            // missing feed item or model, is treated as not offline.
            isOffline = Intrinsics.areEqual(photoModel.getPropOffline(), 1);
        } else {
            isOffline = false;
        }

        if (isOffline) {
            // The toast is the click's only effect, and nothing else runs after it.
            ToastUtil.show("活动已结束", 0);
        }

        return Unit.INSTANCE;
    }
}
