/*
 * Compares two snapshots of feed entries for RecyclerView's DiffUtil, so the adapter can update
 * only the rows that changed. A pair can match only when both entries are photo entries or both
 * are donut-theme entries, and every other pairing counts as different. Identity comes from the
 * wrapped model's id and content equality from a fixed set of display fields. DiffUtil asks
 * areItemsTheSame first and calls areContentsTheSame only for pairs that pass it.
 */
package album.single.feed.listener;

import androidx.recyclerview.widget.DiffUtil;

import app.feed.item.DonutFeedTheme;
import app.feed.item.FeedSource;
import app.feed.item.PhotoFeedSource;

import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.theme.source.DonutFeedSource;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedDiffCallback extends DiffUtil.Callback {

    /**
     * Held by reference, so the caller must not change either list while DiffUtil is calculating
     * the diff, because sizes and elements are read during that pass.
     */
    public final List<FeedSource<?>> oldList;

    public final List<FeedSource<?>> newList;

    public FeedDiffCallback(List<? extends FeedSource<?>> oldList, List<? extends FeedSource<?>> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        // The raw List cast only widens the wildcard element type and makes no copy.
        this.oldList = (List<FeedSource<?>>) (List) oldList;
        this.newList = (List<FeedSource<?>>) (List) newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FeedSource<?> oldSource = this.oldList.get(oldItemPosition);
        FeedSource<?> newSource = this.newList.get(newItemPosition);

        // Only the five fields compared below count, so a change to any other PhotoModel field
        // leaves the row unbound again. Intrinsics.areEqual is null-safe, so two null models
        // compare equal on every field.
        if (oldSource instanceof PhotoFeedSource && newSource instanceof PhotoFeedSource) {
            PhotoModel oldModel = (PhotoModel) oldSource.source;
            PhotoModel newModel = (PhotoModel) newSource.source;

            return Intrinsics.areEqual(oldModel == null ? null : oldModel.isLoading(), newModel == null ? null : newModel.isLoading())
                    && Intrinsics.areEqual(oldModel == null ? null : oldModel.getLiveFeedStatus(), newModel == null ? null : newModel.getLiveFeedStatus())
                    && Intrinsics.areEqual(oldModel == null ? null : oldModel.getInCompleteTime(), newModel == null ? null : newModel.getInCompleteTime())
                    && Intrinsics.areEqual(oldModel == null ? null : oldModel.isLiveFeed(), newModel == null ? null : newModel.isLiveFeed())
                    && Intrinsics.areEqual(oldModel == null ? null : oldModel.getUserName(), newModel == null ? null : newModel.getUserName());
        } else if (oldSource instanceof DonutFeedTheme && newSource instanceof DonutFeedTheme) {
            // Donut-theme entries are compared through their DonutFeedSource and not through the
            // base class's source field.
            DonutFeedSource oldDonutSource = ((DonutFeedTheme) oldSource).source;
            DonutFeedSource newDonutSource = ((DonutFeedTheme) newSource).source;

            // All six display fields must match. A changed image URL alone, for example, forces a
            // rebind.
            return Intrinsics.areEqual(oldDonutSource == null ? null : oldDonutSource.getMediaType(), newDonutSource == null ? null : newDonutSource.getMediaType())
                    && Intrinsics.areEqual(oldDonutSource == null ? null : oldDonutSource.getImageUrl(), newDonutSource == null ? null : newDonutSource.getImageUrl())
                    && Intrinsics.areEqual(oldDonutSource == null ? null : oldDonutSource.getVideoUrl(), newDonutSource == null ? null : newDonutSource.getVideoUrl())
                    && Intrinsics.areEqual(oldDonutSource == null ? null : oldDonutSource.getTitle(), newDonutSource == null ? null : newDonutSource.getTitle())
                    && Intrinsics.areEqual(oldDonutSource == null ? null : oldDonutSource.getDescription(), newDonutSource == null ? null : newDonutSource.getDescription())
                    && Intrinsics.areEqual(oldDonutSource == null ? null : oldDonutSource.getMiDownloadUrl(), newDonutSource == null ? null : newDonutSource.getMiDownloadUrl());
        }

        // Mismatched types, such as an old photo entry against a new donut-theme entry, are never
        // reported as unchanged.
        return false;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        FeedSource<?> oldSource = this.oldList.get(oldItemPosition);
        FeedSource<?> newSource = this.newList.get(newItemPosition);

        // Identity is the id alone. An entry that keeps its id but changes its user name stays in
        // place and is then rebound through areContentsTheSame.
        if (oldSource instanceof PhotoFeedSource && newSource instanceof PhotoFeedSource) {
            PhotoModel oldModel = (PhotoModel) oldSource.source;
            PhotoModel newModel = (PhotoModel) newSource.source;

            // Two null ids compare equal, so two photo entries without ids are treated as the same
            // item.
            return Intrinsics.areEqual(oldModel == null ? null : oldModel.getId(), newModel == null ? null : newModel.getId());
        } else if (oldSource instanceof DonutFeedTheme && newSource instanceof DonutFeedTheme) {
            DonutFeedSource oldDonutSource = ((DonutFeedTheme) oldSource).source;
            DonutFeedSource newDonutSource = ((DonutFeedTheme) newSource).source;

            return Intrinsics.areEqual(oldDonutSource == null ? null : oldDonutSource.getId(), newDonutSource == null ? null : newDonutSource.getId());
        }

        // A type change at one position is reported as a removal plus an insertion, not as an
        // update.
        return false;
    }
}
