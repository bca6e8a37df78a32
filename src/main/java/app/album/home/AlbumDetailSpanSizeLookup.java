/*
 * Tells the album detail grid how many columns each row takes: a TitleItemModel fills 3 spans and
 * every other model takes 1.
 */
package app.album.home;

import androidx.recyclerview.widget.GridLayoutManager;

import app.list.BaseModel;

import com.pelrotia.tietie.albumpublish.AlbumDetailFragment;

import java.util.ArrayList;

public final class AlbumDetailSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final AlbumDetailFragment fragment;

	public AlbumDetailSpanSizeLookup(AlbumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getSpanSize(int position) {
		// The position indexes straight into the fragment adapter's item list, so that list must
		// be the one the grid is laying out.
		BaseModel<?> model = (BaseModel<?>) ((ArrayList) fragment.adapter.getItems()).get(position);
		return model instanceof TitleItemModel ? 3 : (model instanceof PhotoItemModel ? 1 : 1);
	}
}
