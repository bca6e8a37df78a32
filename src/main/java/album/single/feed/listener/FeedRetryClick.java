/*
 * Opens the share dialog of a media feed page, unless showWidgetGuideIfLocked reports that it
 * showed the widget guide.
 */
package album.single.feed.listener;

import android.view.View;

import com.pelrotia.tietie.album.single.feed.BaseMediaFeedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedRetryClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final BaseMediaFeedFragment fragment;

    public FeedRetryClick(BaseMediaFeedFragment baseMediaFeedFragment) {
        super(1);
        this.fragment = baseMediaFeedFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The guide check runs first on every click, so a locked page never reaches the dialog.
        if (!this.fragment.showWidgetGuideIfLocked()) {
            this.fragment.showShareDialog();
        }
        return Unit.INSTANCE;
    }
}
