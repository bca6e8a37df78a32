/*
 * List model for one local photo cell. Its constructor passes the photo's hashCode to BaseModel.
 * bind draws the photo and its time text into a ViewHolder, and getViewType reports the cell's
 * layout resource. getFactory builds holders that look up the three child views the binding needs
 * and throw at once if any is missing.
 */
package app.album.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.RingCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.RoundCornerImageView;

public final class PhotoItemModel extends BaseModel<PhotoItemModel.ViewHolder> {
    @NonNull
    public final LocalPhotoModel data;

    public PhotoItemModel(@NonNull LocalPhotoModel data) {
        super(data.hashCode());
        this.data = data;
    }

    @Override
    public void bind(@NonNull ViewHolder viewHolder) {
        // Glide loads the thumbnail when it is non-empty, else the full path, decoded at 250 by
        // 250 pixels, into the cover view.
        RequestManager requestV = Glide.with(viewHolder.itemView);
        // Prefer the thumbnail, fall back to the full image path
        requestV.load(
            (data.thumb == null || data.thumb.length() == 0) ? data.path : data.thumb)
            .override(250, 250)
            .into(viewHolder.viewbinding.cover);
        // An empty timeStr hides both the divider and the label, so such cells show only the
        // image; GONE also frees their layout space.
        viewHolder.viewbinding.divider.setVisibility(data.timeStr.length() <= 0 ? View.GONE : View.VISIBLE);
        viewHolder.viewbinding.label.setVisibility(data.timeStr.length() <= 0 ? View.GONE : View.VISIBLE);
        viewHolder.viewbinding.label.setText(data.timeStr);
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, which keeps it distinct from models
        // using other layouts.
        return R.layout.layout_photo_itemmodel;
    }

    @NonNull
    @Override
    public ViewHolderFactory<ViewHolder> getFactory() {
        return new ViewHolderFactory<ViewHolder>() {
            @Override
            public ViewHolder createView(View view) {
                // ViewHolder is an inner class, so each holder created here is tied to the
                // PhotoItemModel that produced this factory.
                return new ViewHolder(view);
            }
        };
    }

    public final class ViewHolder extends ModelViewHolder {
        public final RingCardBinding viewbinding;
        public ViewHolder(View v) {
            super(v);
            // id always holds the view currently being looked up, so the exception below names the
            // first one that is missing.
            int id = R.id.ivCover;
            RoundCornerImageView ivCover = (RoundCornerImageView) v.findViewById(R.id.ivCover);
            if (ivCover != null) {
                id = R.id.timeShadow;
                View timeShadow = v.findViewById(R.id.timeShadow);
                if (timeShadow != null) {
                    id = R.id.tvTime;
                    TextView tvTime = (TextView) v.findViewById(R.id.tvTime);
                    if (tvTime != null) {
                        // The root view must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        viewbinding = new RingCardBinding((ConstraintLayout) v, ivCover, timeShadow, tvTime);
                        return;
                    }
                }
            }
            String resourceName = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
