/*
 * List dialog that closes itself when an item is clicked; onItemClick goes through the inherited
 * dismiss, which respects suppressDismiss.
 */
package com.talvetra.momo.android.view.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>
 * 包含列表的弹出框
 * </p>
 * <p>
 * 点击列表项选中后将关闭该弹出框
 * </p>
 */
public class MSubTitleListDialog extends MAlertDialog implements
		AdapterView.OnItemClickListener {

	/**
	 * 点击列表项后关闭
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
	}

}
