/*
 * Gives the local album grid its span sizes: only a PhotoItemModel takes 1 span, while titles and
 * any other model type take 3, so unknown rows fill the full width here.
 */
package app.album.home;

import androidx.recyclerview.widget.GridLayoutManager;

import app.list.BaseModel;

import com.pelrotia.tietie.albumpublish.LocalAlbumActivity;

import java.util.ArrayList;

public final class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LocalAlbumActivity activity;

    public AlbumSpanSizeLookup(LocalAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // The position is read from the activity adapter's current items, so they must match the
        // grid's contents.
        BaseModel model = (BaseModel) ((ArrayList) activity.adapter.getItems()).get(position);
        return 
        (
            !(model instanceof TitleItemModel) &&
            model instanceof PhotoItemModel
        ) ? 1 : 3;
    }
}
