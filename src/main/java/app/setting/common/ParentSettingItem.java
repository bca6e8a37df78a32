/*
 * List row model for a parent setting that shows only the setting's title, next to an arrow icon.
 * Its layout id serves as the view type, and its factory builds a holder that finds the arrow and
 * label views and fails at once if either is missing. ParentSettingItemClicker reads the public
 * model field to open the matching child page.
 */
package app.setting.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.IconLabelRowBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.setting.ParentSettingResp;

import kotlin.jvm.internal.Intrinsics;

public final class ParentSettingItem extends BaseModel<ParentSettingItem.ParentSettingHolder> {
    public final ParentSettingResp model;
    public ParentSettingItem(ParentSettingResp model) {
        super();
        Intrinsics.checkNotNullParameter(model, "model");
        // The model must be non-null and is kept for both binding and click handling.
        this.model = model;
    }

    @Override
    public void bind(ParentSettingHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // Only the title is bound. The arrow view is held in the binding but never changed here.
        holder.binding.labelText.setText(CommonKt.stringOrDefault(this.model.getTitle(), null, 1));
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type value.
        return R.layout.item_parent_setting;
    }

    @Override
    public ViewHolderFactory<ParentSettingHolder> getFactory() {
        return new ViewHolderFactory() {
            @Override
            public ParentSettingItem.ParentSettingHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Each call wraps the given view in a new holder, so a missing view fails at
                // creation, not at bind.
                return new ParentSettingItem.ParentSettingHolder(view);
            }
        };
    }

    /**
     * Finds the arrow and label views of a parent row and keeps them, with the root, in one
     * binding.
     */
    public final class ParentSettingHolder extends ModelViewHolder {
        public final IconLabelRowBinding binding;

        public ParentSettingHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Binds the row views by hand; a missing view is reported by its resource name
            int viewId = R.id.ivArrow;
            ImageView arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
            if (arrowView != null) {
                // viewId always names the lookup in progress, so a missing label is reported as
                // ivSettingDesc, not ivArrow.
                viewId = R.id.ivSettingDesc;
                TextView labelText = (TextView) itemView.findViewById(R.id.ivSettingDesc);
                if (labelText != null) {
                    // The root is cast to RelativeLayout, so an item view of another type throws
                    // ClassCastException.
                    IconLabelRowBinding binding = new IconLabelRowBinding((RelativeLayout) itemView, arrowView, labelText);
                    this.binding = binding;
                    return;
                }
            }
            String resourceName = itemView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
