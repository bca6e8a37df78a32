/*
 * Provides a single shared Kotlin predicate over feed items. It returns true only for a
 * `FeedSource` that is a `DonutFeedTheme`. A null argument fails the not-null check, and a
 * non-`FeedSource` argument fails the cast.
 */
package app.album.feed2;

import app.feed.item.DonutFeedTheme;
import app.feed.item.FeedSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SinglePhotoItemFilter extends Lambda implements Function1 {
    public static final SinglePhotoItemFilter INSTANCE = new SinglePhotoItemFilter();

    @Override
    public Object invoke(Object o) {
        FeedSource feedSource = (FeedSource) o;
        Intrinsics.checkParameterIsNotNull(feedSource, "it");
        return feedSource instanceof DonutFeedTheme;
    }

    public SinglePhotoItemFilter() {
        super(1);
    }
}
