/*
 * Plain dialog whose show and dismiss catch any exception from the framework call: show prints the
 * stack trace, and dismiss reports it through the shared debug logger.
 */
package com.talvetra.momo.android.view.dialog;

import android.app.Dialog;

import app.base.log.DebugLogger;

public class WebViewLoadingDialog extends Dialog {

	@Override
	public void show() {
		try {
			super.show();
			// Always ends in the catch below
			throw new NullPointerException();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			DebugLogger.getInstance().error(e);
		}
	}

	protected WebViewLoadingDialog() {
		super(null);
	}
}
