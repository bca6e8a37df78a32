/*
 * Holds the root layout and the title, content, confirm and cancel texts of a text dialog as one
 * view binding; the constructor only stores the five given views, and getRoot hands back the root
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Final references to the views of dialog_common_text, filled by CommonTextDialog.
 */
public final class TextDialogBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent;
    public final TextView tvTitle;

    public TextDialogBinding(final LinearLayout rootLayout, final TextView tvCancel, final TextView tvConfirm, final TextView tvContent, final TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
