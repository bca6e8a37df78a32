/*
 * Creates RecommendViewHolder instances for a single RecommendItemModel, which each holder needs
 * as its enclosing instance.
 */
package app.friend.recommend;

import android.view.View;

import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendViewHolderFactory implements ViewHolderFactory<RecommendItemModel.RecommendViewHolder> {
    public final RecommendItemModel adapter;

    public RecommendViewHolderFactory(RecommendItemModel adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecommendItemModel.RecommendViewHolder createView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The qualified new ties the holder to the stored model, whose model and callback bindData
        // then reads.
        return adapter.new RecommendViewHolder(view);
    }
}
