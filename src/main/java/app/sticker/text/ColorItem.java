/*
 * List model that renders one sticker text color as a small filled circle inside its row's doodle
 * container and shows whether that color is selected. bind rebuilds the circle from the color
 * model each time, getFactory makes ColorViewHolder instances from inflated rows, and the layout
 * resource id doubles as the view type.
 */
package app.sticker.text;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.binding.ItemStickerColorBinding;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.CircleImageView;
import com.pelrotia.tietie.view.DoodleColorView;

public final class ColorItem extends BaseModel<ColorItem.ColorViewHolder> {
    public final StickerTextColor colorModel;
    public ColorItem(StickerTextColor colorModel) {
        super();
        this.colorModel = colorModel;
    }

    @Override
    public void bind(ColorViewHolder holder) {
        ColorViewHolder colorHolder = holder;
        FrameLayout container = colorHolder.binding.doodle;
        int color = this.colorModel.color;
        // Views are cleared first because holders are reused; without this each bind would stack
        // another circle in the container.
        container.removeAllViews();
        CircleImageView img = new CircleImageView(container.getContext());
        // A 22dp circle centred in the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtils.getPixels(22.0f),
                UIUtils.getPixels(22.0f));
        params.gravity = Gravity.CENTER;
        container.addView(img, params);
        // The circle is filled with the raw color int from the model.
        img.setImageDrawable(new ColorDrawable(color));
        // The background of the doodle view reflects isSelect, so the selection mark changes only
        // when bind runs again.
        colorHolder.binding.doodle.updateBackground(this.colorModel.isSelect);
    }

    @Override
    public ViewHolderFactory<ColorItem.ColorViewHolder> getFactory() {
        return new ViewHolderFactory(){

            @Override
            public ModelViewHolder createView(View itemRoot) {
                return new ColorViewHolder(itemRoot);
            }
        };
    }

    @Override
    public int getViewType() {
        // Rows of this model share one view type, the item_sticker_color layout id.
        return R.layout.item_sticker_color;
    }

    public final class ColorViewHolder extends ModelViewHolder {
        public final ItemStickerColorBinding binding;
        public ColorViewHolder(View itemView) {
            super(itemView);
            // A missing doodle view fails right away with the resource name in the message, rather
            // than failing later during bind.
            DoodleColorView doodle = (DoodleColorView) itemView.findViewById(R.id.doodle);
            if (doodle == null) {
                String resourceName = itemView.getResources().getResourceName(R.id.doodle);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            ItemStickerColorBinding itemBinding = new ItemStickerColorBinding((LinearLayout) itemView, doodle);
            this.binding = itemBinding;
        }
    }

}
