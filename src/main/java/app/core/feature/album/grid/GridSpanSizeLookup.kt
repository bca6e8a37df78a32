package app.core.feature.album.grid

import androidx.recyclerview.widget.GridLayoutManager

/** The header (first row) spans the three columns; each picture takes one. */
class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = if (position == 0) 3 else 1
}
