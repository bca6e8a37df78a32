package app.list;

import android.view.View;

/**
 * Factory that creates a view holder from a given item view.
 *
 * @see ModelViewHolder
 */
public interface ViewHolderFactory<VH extends ModelViewHolder> {
	/**
	 * Receives the item view and returns the holder that wraps it; models then bind to that
	 * holder.
	 */
	VH createView(View itemView);
}
