/*
 * Renders one entry in a row of share targets: either a remote channel taken from a ShareModel, or
 * the built-in save-to-album entry when the model is null. The factory sizes each item view before
 * the holder is created, and bind then fills the name and icon.
 */
package app.share;

import android.view.View;
import android.view.ViewGroup;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import com.bumptech.glide.Glide;

import app.ui.binding.ItemShareBinding;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;

public final class SaveToAlbumItem extends BaseModel<SaveToAlbumItem.SaveToAlbumHolder> {

    /**
     * Null selects the local save-to-album entry in bind.
     */
    public final ShareModel shareModel;

    public final class SaveToAlbumHolder extends ModelViewHolder {

        public final ItemShareBinding binding;

        public SaveToAlbumHolder(View view) {
            super(view);
            ItemShareBinding bound = ItemShareBinding.bind(view);
            this.binding = bound;
        }
    }

    public SaveToAlbumItem(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public ViewHolderFactory<SaveToAlbumHolder> getFactory() {
        return new ViewHolderFactory<SaveToAlbumHolder>() {
            // Each item takes a fifth of the screen width minus the side padding.
            @Override
            public SaveToAlbumHolder createView(View view) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // E.g. on a 1080 px screen where getPixels(20.0f) returns 60, this gives (1080 -
                // 60) / 5 = 204 px; the int cast drops any fraction.
                layoutParams.width = (int) ((UIUtils.getScreenWidth() - UIUtils.getPixels(20.0f)) * 1.0f / 5.0f);
                view.setLayoutParams(layoutParams);
                return new SaveToAlbumHolder(view);
            }
        };
    }

    @Override
    public int getViewType() {
        // The layout resource id serves as the view type, and the holder binds its views from that
        // same layout.
        return R.layout.item_share;
    }

    public SaveToAlbumItem() {
        this(null);
    }

    // Without a share model the item shows the built-in "save to album" entry.
    @Override
    public void bind(SaveToAlbumHolder modelViewHolder) {
        SaveToAlbumHolder saveToAlbumHolder = (SaveToAlbumHolder) modelViewHolder;
        ShareModel model = this.shareModel;
        if (model == null) {
            saveToAlbumHolder.binding.tvName.setText("保存到相册");
            saveToAlbumHolder.binding.ivIcon.setImageResource(R.drawable.ic_save_to_album);
            return;
        }
        saveToAlbumHolder.binding.tvName.setText(model.channelName);
        // Glide loads the icon URL into the view asynchronously; a new load into the same view
        // replaces any earlier request for it.
        Glide.with(saveToAlbumHolder.binding.ivIcon).load(this.shareModel.iconUrl).into(saveToAlbumHolder.binding.ivIcon);
    }
}
