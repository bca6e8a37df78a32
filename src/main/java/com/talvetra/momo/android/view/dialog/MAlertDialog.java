/*
 * Alert dialog base that wraps the framework show and dismiss calls with exception logging, sets
 * the message text to 16sp once shown, and ignores empty titles. suppressDismiss can cancel a
 * single dismiss, and onClick needs two clicks before it dismisses. setContentView puts any custom
 * view inside a shared generic layout, and the two cancel flags are copied into public fields.
 */
package com.talvetra.momo.android.view.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.resource.Id;
import app.resource.Layout;

import com.galravan.mdlog.MDLog;

/**
 * <p>
 * 类型：CLASS自定义通用弹出框
 * </p>
 * 提供默认样式弹出框和自定义布局包裹弹出框两种模式
 *
 */
public class MAlertDialog extends AlertDialog implements View.OnClickListener {

    public ViewGroup contentContainer;

    public boolean cancelable;
    public boolean canceledOnTouchOutside;

    public boolean clickArmed = false;
    public boolean suppressDismiss = false;

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            MDLog.e("dialog show exception", e.getMessage());
        }
        // android.R.id.message can only be found after show has built the window, and a dialog
        // without message text has no such view, hence the null check.
        TextView textView = (TextView) getWindow().findViewById(
                android.R.id.message);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public void dismiss() {
        // Swallows exactly one dismiss because the flag clears itself: with it set, the first call
        // does nothing and the second closes the dialog.
        if (suppressDismiss) {
            suppressDismiss = false;
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
                MDLog.e("dialog dismiss exception", e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The first click only arms the dialog. clickArmed is not cleared here, so the second
        // click and every later one go through dismiss.
        if (clickArmed) {
            dismiss();
        } else {
            clickArmed = true;
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the CharSequence overload so that resource titles get the same empty check.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title is ignored, and any earlier title stays in place.
        if (!TextUtils.isEmpty(title)) {
            super.setTitle(title);
        }
    }

    protected MAlertDialog() {
        super(null, 0);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        throw new NullPointerException();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        throw new NullPointerException();
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        throw new NullPointerException();
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        throw new NullPointerException();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Keeps a readable copy of the flag that was passed to the framework.
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        boolean cancelable = this.cancelable;
        return super.onTouchEvent(me);
    }

    @Override
    public void setContentView(View view) {
        // The given view goes inside the generic layout through AlertDialog.setView instead of
        // replacing the window content, so the alert's own title and buttons remain.
        View contentView = getLayoutInflater().inflate(
                Layout.common_dialog_generic, null);
        setView(contentView);

        contentContainer = (ViewGroup) contentView
                .findViewById(Id.dialog_layout_content);
        contentContainer.setVisibility(View.VISIBLE);
        // Clears any children the inflated layout itself puts in the container, so that only the
        // given view shows.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(view);
    }
}
