/*
 * List model for one dot of the guide's page indicator. Its selected flag is copied onto the dot
 * view's selected state at each bind. To redraw a dot, a caller flips the flag and then asks the
 * adapter to rebind that position.
 */
package app.guide.node.item;

import android.view.View;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorItemModel extends BaseModel<IndicatorItemModel.IndicatorViewHolder> {
    public boolean selected;

    public final class IndicatorViewHolder extends ModelViewHolder {
        public final View indicatorView;

        public IndicatorViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(IndicatorItemModel.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
            // The layout is item_indicator (see getViewType), which must hold a view with id
            // indicator; otherwise this field is null and bind fails.
            this.indicatorView = view.findViewById(R.id.indicator);
        }
    }

    public IndicatorItemModel(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void bind(IndicatorViewHolder indicatorViewHolder) {
        Intrinsics.checkNotNullParameter(indicatorViewHolder, "holder");
        indicatorViewHolder.indicatorView.setSelected(this.selected);
    }

    @Override
    public ViewHolderFactory<IndicatorViewHolder> getFactory() {
        return new ViewHolderFactory<IndicatorViewHolder>() {
            @Override
            public IndicatorViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new IndicatorViewHolder(view);
            }
        };
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so all indicator items share one kind of holder.
        return R.layout.item_indicator;
    }
}
