/*
 * List model that shows one photo as a feed cell. The list asks getFactory for a holder factory
 * and builds a FeedViewHolder from the item view. It then calls bind, which picks one of two image
 * views by the photo's select-feed flag and loads the small image with Glide.
 */
package app.camera.prop;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.ImagePairBinding;

import com.bumptech.glide.Glide;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.view.RoundCornerImageView;

import kotlin.jvm.internal.Intrinsics;

public final class FeedItemModel extends BaseModel<FeedItemModel.FeedViewHolder> {
    public final PhotoModel photo;

    /**
     * Created once in the constructor, so every getFactory call returns the same factory.
     */
    public final ViewHolderFactory<FeedViewHolder> viewHolderFactory;

    public FeedItemModel(PhotoModel photoModel) {
        super();
        Intrinsics.checkNotNullParameter(photoModel, "model");
        this.photo = photoModel;
        this.viewHolderFactory = new ViewHolderFactory<FeedViewHolder>() {
            @Override
            public FeedViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new FeedViewHolder(view);
            }
        };
    }

    @Override
    public int getViewType() {
        // The layout resource id also serves as the view type.
        return R.layout.item_prop_feed;
    }

    @Override
    public void bind(FeedViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.bind(holder);
        RoundCornerImageView selectMark = holder.binding.imgRight;
        Intrinsics.checkNotNullExpressionValue(selectMark, "holder.binding.llSelectFeed");
        // imgRight shows when isSelectFeed is true and imgLeft when it is false, so exactly one of
        // the two is visible.
        selectMark.setVisibility(this.photo.isSelectFeed() ? View.VISIBLE : View.GONE);
        RoundCornerImageView feedImage = holder.binding.imgLeft;
        Intrinsics.checkNotNullExpressionValue(feedImage, "holder.binding.ivFeed");
        feedImage.setVisibility(!this.photo.isSelectFeed() ? View.VISIBLE : View.GONE);
        // The image loads into imgLeft even when that view is hidden.
        Glide.with(holder.binding.imgLeft.getContext()).load(photo.getImgSmall()).into(holder.binding.imgLeft);
    }

    @Override
    public ViewHolderFactory<FeedViewHolder> getFactory() {
        return this.viewHolderFactory;
    }

    public final class FeedViewHolder extends ModelViewHolder {
        public final ImagePairBinding binding;

        public FeedViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // missingId is moved on before each lookup, so the exception names the first view that
            // was not found.
            int missingId = R.id.ivFeed;
            RoundCornerImageView ivFeed = (RoundCornerImageView) itemView.findViewById(R.id.ivFeed);
            if (ivFeed != null) {
                missingId = R.id.llSelectFeed;
                RoundCornerImageView llSelectFeed = (RoundCornerImageView) itemView.findViewById(R.id.llSelectFeed);
                if (llSelectFeed != null) {
                    // The root item view is cast to ConstraintLayout, so a layout with any other
                    // root type throws ClassCastException.
                    ImagePairBinding bind = new ImagePairBinding((ConstraintLayout) itemView, ivFeed, llSelectFeed);
                    Intrinsics.checkNotNullExpressionValue(bind, "bind(itemView)");
                    this.binding = bind;
                    return;
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
