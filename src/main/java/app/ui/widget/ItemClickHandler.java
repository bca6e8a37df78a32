/*
 * Item click and long-click listener that ignores clicks and reports long clicks as unhandled. It
 * also nests an abstract list adapter whose constructor passes null for both the context and the
 * list to BaseListAdapter.
 */
package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.BaseListAdapter;

@Deprecated
public class ItemClickHandler<T> implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
	
	public static abstract class SimpleListAdapter<T> extends BaseListAdapter<T> {
	
		protected SimpleListAdapter() {
			super(null, null);
		}
		
	}
	
}
