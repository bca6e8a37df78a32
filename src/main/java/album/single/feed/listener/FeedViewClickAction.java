/*
 * A click handler in Kotlin function form. Given the clicked view, it opens the fragment's prop
 * result dialog and returns Unit. The arity of 1 passed to Lambda matches the single view
 * parameter.
 */
package album.single.feed.listener;

import android.view.View;

import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedViewClickAction extends Lambda implements Function1 {

    public final SingleFeedFragment fragment;

    public FeedViewClickAction(SingleFeedFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        // A null view argument throws before the dialog is opened.
        Intrinsics.checkNotNullParameter((View) p1, "it");
        this.fragment.showPropResultDialog();
        return Unit.INSTANCE;
    }
}
