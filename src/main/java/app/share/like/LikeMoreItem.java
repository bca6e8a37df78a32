/*
 * A list row model that shows a count string in the tvMoreCount view of the item_feed_like_more
 * layout. It gives the layout id as its view type, a factory that builds the view holder around an
 * inflated view, comparison checks, and a bind step that writes the count.
 */
package app.share.like;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.RelativeTextBinding;

import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class LikeMoreItem extends BaseModel<LikeMoreItem.MoreViewHolder> {
    public final String count;

    public final class MoreViewHolder extends ModelViewHolder {
        public final RelativeTextBinding binding;

        public MoreViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The view is looked up once per holder. If the layout lacks it, construction fails at
            // once with the resource name in the message, not later at bind time.
            TextView titleText = (TextView) itemView.findViewById(R.id.tvMoreCount);
            if (titleText == null) {
                String resourceName = itemView.getResources().getResourceName(R.id.tvMoreCount);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The root view is cast to RelativeLayout, so a layout with any other root type throws
            // ClassCastException here.
            RelativeTextBinding bind = new RelativeTextBinding((RelativeLayout) itemView, titleText);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(itemView)");
            this.binding = bind;
        }
    }

    public LikeMoreItem(String count) {
        Intrinsics.checkNotNullParameter(count, "count");
        this.count = count;
    }

    @Override // app.list.BaseModel
    public int getViewType() {
        return R.layout.item_feed_like_more;
    }

    @Override // app.list.BaseModel
    public boolean isSameItem(BaseModel<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any item counts as the same item, whatever its type. Comparisons therefore turn on
        // isContentSame.
        return true;
    }

    @Override // app.list.BaseModel
    public ViewHolderFactory<MoreViewHolder> getFactory() {
        return new ViewHolderFactory<MoreViewHolder>() {
            @Override // app.list.ViewHolderFactory
            public MoreViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new MoreViewHolder(view);
            }
        };
    }

    @Override // app.list.BaseModel
    public boolean isContentSame(BaseModel<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Content matches only for another LikeMoreItem with an equal count string. For example,
        // "+3" and "+3" match, while "+3" and "+4" do not.
        if ((item instanceof LikeMoreItem) && Intrinsics.areEqual(((LikeMoreItem) item).count, this.count)) {
            return true;
        }
        return false;
    }

    @Override // app.list.BaseModel
    public void bind(MoreViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The count string is set as is, with no formatting.
        holder.binding.titleText.setText(this.count);
    }
}
