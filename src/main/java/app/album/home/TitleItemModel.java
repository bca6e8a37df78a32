/*
 * List item that shows a section title row. It wraps a TitleModel, uses the model's hash as the
 * item id and inflates layout_title_itemmodel. It binds the name, with an optional time label, on
 * the left and rightText on the right. getFactory supplies the TitleViewHolder, whose constructor
 * looks up both text views.
 */
package app.album.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.text.StringUtils2;
import app.ui.binding.TwoTextBinding;

import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class TitleItemModel extends BaseModel<TitleItemModel.TitleViewHolder> {

    public final TitleModel model;

    public TitleItemModel(TitleModel model) {
        // Items whose TitleModels have equal fields get the same id, because TitleModel.hashCode
        // is built from those fields.
        super(model.hashCode());
        Intrinsics.checkNotNullParameter(model, "data");
        this.model = model;
    }

    @Override
    public void bind(TitleViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // An empty timeStr shows only the name; otherwise the name is followed by timeStr in
        // full-width brackets, e.g. name Trip and timeStr 12 give Trip（12）.
        viewHolder.viewBinding.firstText.setText(this.model.timeStr.length() == 0 ? String.valueOf(this.model.name) : StringUtils2.closeWith(new StringBuilder().append(this.model.name).append('（'), this.model.timeStr, '）'));
        viewHolder.viewBinding.secondText.setText(this.model.rightText);
    }

    @Override
    public ViewHolderFactory<TitleViewHolder> getFactory() {
        return new ViewHolderFactory<TitleViewHolder>() {

            @Override
            public final TitleItemModel.TitleViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new TitleItemModel.TitleViewHolder(view);
            }
        };
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so every title item shares one type.
        return R.layout.layout_title_itemmodel;
    }

    public final class TitleViewHolder extends ModelViewHolder {

        public final TwoTextBinding viewBinding;

        public TitleViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Binds both text views; fails with the name of the first missing view.
            int missingId = R.id.tvLeft;
            TextView leftText = (TextView) view.findViewById(R.id.tvLeft);
            if (leftText != null) {
                missingId = R.id.tvRight;
                TextView rightText = (TextView) view.findViewById(R.id.tvRight);
                if (rightText != null) {
                    // The root view is cast to ConstraintLayout, so the layout's root must be one,
                    // or the cast throws.
                    TwoTextBinding bind = new TwoTextBinding((ConstraintLayout) view, leftText, rightText);
                    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
                    this.viewBinding = bind;
                    return;
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
