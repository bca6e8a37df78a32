/*
 * Modal popup list anchored to a view, showing one row per string with a status icon on the
 * selected row. Showing the menu marks the anchor as selected, and dismissing it clears that after
 * any listener given to setOnDismissListener has run. Row taps are handled inside the adapter: the
 * popup closes, and only a change of selection updates selectedIndex and calls the listener given
 * to setOnItemClickListener.
 */
package app.ui.widget.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.util.AeDimenHelper;
import app.common.context.AppContextHolder;
import app.resource2.Drawables;
import app.resource2.Layouts;
import app.resource2.MediaEditor;
import app.resource2.WebBridgeHandler;

import app.ui.adapter.BaseListAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * a dropdown menu
 * 
 */
@Deprecated
public class DropdownMenu extends ListPopupWindow implements PopupWindow.OnDismissListener {
	/**
	 * Fixed popup width of 150 dp converted to pixels, computed once at class load.
	 */
	public static final int DROPDOWN_WIDTH = AeDimenHelper.dp2Px(150.0F);
	public boolean selectionEnabled = false;
	public List<String> items = null;
	public BaseListAdapter<String> adapter = null;
	public PopupWindow.OnDismissListener dismissListener = null;
	public AdapterView.OnItemClickListener itemClickListener = null;
	public int selectedIndex = -1;

	static {
		AeDimenHelper.dp2Px(230.0F);
	}

	/**
	 * Constructor.
	 * 
	 */
	public DropdownMenu(Context context, View anchorView, String[] itemList,
			int selectedPosition) {
		super(context);
		items = Arrays.asList(itemList);
		setModal(true);// 是否为模式对话框，模式有焦点可以操作
		setPromptPosition(ListPopupWindow.POSITION_PROMPT_ABOVE);
		setAnchorView(anchorView);
		setBackgroundDrawable(AppContextHolder.context.getResources()
				.getDrawable(Drawables.bg_dropmenu));
		// Goes through super because the overridden setOnDismissListener only stores the callback,
		// so the popup's real listener is always this menu.
		super.setOnDismissListener(this);
		setWidth(DROPDOWN_WIDTH);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		adapter = new DropdownAdapter(context, items);
		setAdapter(adapter);
		setAnimationStyle(WebBridgeHandler.Animation_Dialog);

		// A value of -1 matches no row, so no status icon is shown.
		this.selectedIndex = selectedPosition;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void onDismiss() {
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss();
		}

		// Undoes the selected state that show sets on the anchor.
		getAnchorView().setSelected(false);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void show() {
		super.show();

		getAnchorView().setSelected(true);
	}

	/**
	 * Drop down adapter.
	 * 
	 */
	public class DropdownAdapter extends BaseListAdapter<String> {

		/**
		 * Constructor.
		 * 
		 * @param context
		 * @param items
		 */
		public DropdownAdapter(Context context, List<String> items) {
			super(context, items);
		}

		/**
		 * {@inheritDoc}
		 * 
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// Inflates a row only when there is no recycled view to reuse.
				view = inflater.inflate(Layouts.listitem_smartbox, null);
			}

			((TextView) view.findViewById(MediaEditor.menu_tv_text))
					.setText(items.get(position));
			ImageView iv = ((ImageView) view.findViewById(MediaEditor.menu_iv_status));

			if (selectedIndex == position) {
				(iv).setVisibility(View.VISIBLE);
			} else {
				(iv).setVisibility(View.GONE);
			}

			// Taps are caught on the row's content layout, and each bind replaces the previous
			// click listener for that position.
			view.findViewById(MediaEditor.menu_layout_content).setOnClickListener(
					new View.OnClickListener() {
						/**
						 * {@inheritDoc}
						 * 
						 */
						@Override
						public void onClick(View view) {
							AdapterView<?> listView = DropdownMenu.this.getListView();
							DropdownMenu.this.dismiss();
							// Tapping the row that is already selected only dismisses the menu.
							// Otherwise the listener receives the position with an id of -1.
							if (selectedIndex != position) {
								selectedIndex = position;
								AdapterView.OnItemClickListener listener = itemClickListener;
								if (listener != null) {
									listener.onItemClick(listView,
											view, position, -1L);
								}
							}
						}
					});

			// Hides the divider on the last row; for example, with 3 items it is hidden at
			// position 2.
			if (position == getCount() - 1) {
				view.findViewById(MediaEditor.menu_driver).setVisibility(View.GONE);
			} else {
				view.findViewById(MediaEditor.menu_driver).setVisibility(View.VISIBLE);
			}

			return view;
		}
	}
}
