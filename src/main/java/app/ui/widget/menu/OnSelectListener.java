/*
 * Callback interface with one method that receives a selected item position.
 */
package app.ui.widget.menu;

public interface OnSelectListener {
	void onSelect(int position);
}
