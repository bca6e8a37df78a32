/*
 * A list row model that shows one realmoji image from a RealMojiLikeResp, loaded with Glide into
 * the ivRealMojiLike view of the item_feed_like layout. It gives the layout id as its view type
 * and a factory that builds the view holder. Its content comparison uses only the response's
 * getRealMoji value.
 */
package app.share.like;

import android.view.View;
import android.widget.RelativeLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.RoundImageBinding;

import com.bumptech.glide.Glide;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.RealMojiLikeResp;
import com.pelrotia.tietie.view.RoundCornerImageView;

import kotlin.jvm.internal.Intrinsics;

public final class RealMojiLikeItem extends BaseModel<RealMojiLikeItem.LikeViewHolder> {
    public final RealMojiLikeResp model;

    public final class LikeViewHolder extends ModelViewHolder {
        public final RoundImageBinding binding;

        public LikeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The image view is looked up once per holder. A layout without it fails at
            // construction, with the resource name in the message.
            RoundCornerImageView roundImage = (RoundCornerImageView) itemView.findViewById(R.id.ivRealMojiLike);
            if (roundImage == null) {
                String resourceName = itemView.getResources().getResourceName(R.id.ivRealMojiLike);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The root view is cast to RelativeLayout, so the layout's root must be one or this
            // throws ClassCastException.
            RoundImageBinding bind = new RoundImageBinding((RelativeLayout) itemView, roundImage);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(itemView)");
            this.binding = bind;
        }
    }

    public RealMojiLikeItem(RealMojiLikeResp model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
    }

    @Override // app.list.BaseModel
    public int getViewType() {
        return R.layout.item_feed_like;
    }

    @Override // app.list.BaseModel
    public boolean isSameItem(BaseModel<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any item counts as the same item, whatever its type, so comparisons turn on
        // isContentSame.
        return true;
    }

    @Override // app.list.BaseModel
    public ViewHolderFactory<LikeViewHolder> getFactory() {
        return new ViewHolderFactory<LikeViewHolder>() {
            @Override // app.list.ViewHolderFactory
            public LikeViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new LikeViewHolder(view);
            }
        };
    }

    @Override // app.list.BaseModel
    public boolean isContentSame(BaseModel<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Two items match in content only when both are RealMojiLikeItem and their getRealMoji
        // values are equal. Other fields of the response are ignored, so a change in them alone
        // still compares as the same content.
        if ((item instanceof RealMojiLikeItem) && Intrinsics.areEqual(((RealMojiLikeItem) item).model.getRealMoji(), this.model.getRealMoji())) {
            return true;
        }
        return false;
    }

    @Override // app.list.BaseModel
    public void bind(LikeViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Glide.with(view) ties the request to the lifecycle of the screen that holds the image
        // view. Each bind starts a new load into that same view.
        Glide.with(holder.binding.roundImage).load(this.model.getRealMoji()).into(holder.binding.roundImage);
    }
}
