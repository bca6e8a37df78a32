/*
 * Lifecycle observer that, on the destroy event, unregisters itself, then finds and caches the
 * activity's tab content view and clears its removing-fragment tag.
 */
package com.talvetra.framework.base;

import android.view.View;

import app.framework.R;

import k.o.i_2;
import k.o.m_2;
import k.o.o_2;
import k.o.q_2;

public class TabContentObserver implements m_2{
	/**
	 * Must be assigned before the destroy event arrives, because it is dereferenced without a null
	 * check.
	 */
	public BaseTabGroupActivity activity;
	@Override
	public void g(o_2 source, i_2.a event) {
		if (event == i_2.a.ON_DESTROY) {
			// Stop observing, then clear the removing-fragment tag on the tab content.
			q_2 lifecycle = (q_2) source.getLifecycle();
			lifecycle.d("removeObserver");
			lifecycle.b_3.e(this);
			if (null == activity.contentView) {
				activity.contentView = activity.findViewById(R.id.tabcontent);
			}
			View contentView = activity.contentView;
			if (contentView != null) {
				contentView.setTag(R.id.visible_removing_fragment_view_tag, null);
			}
		}
	}
	
}
