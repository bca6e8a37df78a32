/*
 * Handles a click on the empty-feed page by calling FeedEmptyFragment.shareCodeToPlatform with the
 * fragment captured at construction and the argument 0.
 */
package app.feed.empty.click;

import android.view.View;

import com.pelrotia.tietie.album.single.empty.FeedEmptyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyActionZeroFirst extends Lambda<Unit> implements Function1<View, Unit> {
    public final FeedEmptyFragment fragment;

    public EmptyActionZeroFirst(FeedEmptyFragment feedEmptyFragment) {
        super(1);
        this.fragment = feedEmptyFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The argument is fixed at 0, the same call as EmptyActionZeroSecond; the One and Two
        // variants pass 1 and 2.
        FeedEmptyFragment.shareCodeToPlatform(this.fragment, 0);
        return Unit.INSTANCE;
    }
}
