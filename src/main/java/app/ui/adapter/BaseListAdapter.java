/*
 * Base list adapter that holds an item list and a LayoutInflater taken from the context. The count
 * and each item come straight from that list, and each position doubles as its id, so subclasses
 * only supply getView.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter
 * 
 */
@Deprecated
public abstract class BaseListAdapter<T> extends BaseAdapter {
	
	public List<T> items;
	public LayoutInflater inflater = null;

	public BaseListAdapter(Context context, List<T> itemObjs) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<T>();
		// Keeps the caller's list itself, so later changes to it appear after
		// notifyDataSetChanged.
		items = itemObjs;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
