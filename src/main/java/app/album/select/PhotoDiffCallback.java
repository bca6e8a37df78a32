package app.album.select;

import com.pelrotia.tietie.album.PhotoModel;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Passed to PhotoSelectAdapter's super constructor: the same feed by id, the same content by equality.
 */
public final class PhotoDiffCallback extends DiffUtil.ItemCallback<PhotoModel> {
    @Override
    public boolean areItemsTheSame(PhotoModel oldItem, PhotoModel newItem) {
        return java.util.Objects.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(PhotoModel oldItem, PhotoModel newItem) {
        return oldItem.equals(newItem);
    }
}
