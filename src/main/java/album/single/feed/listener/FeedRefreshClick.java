/*
 * Opens the comment and like page of a media feed page with arguments 1, 0 and an empty string,
 * unless the page shows its widget guide instead.
 */
package album.single.feed.listener;

import android.view.View;

import com.pelrotia.tietie.album.single.feed.BaseMediaFeedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedRefreshClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final BaseMediaFeedFragment fragment;

    public FeedRefreshClick(BaseMediaFeedFragment baseMediaFeedFragment) {
        super(1);
        this.fragment = baseMediaFeedFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // When showWidgetGuideIfLocked returns true, the click goes no further.
        if (!this.fragment.showWidgetGuideIfLocked()) {
            this.fragment.openCommentLikePage(1, 0, "");
        }
        return Unit.INSTANCE;
    }
}
