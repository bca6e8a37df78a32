/*
 * Gives typed fields for the views of a common dialog: icon, title, content, confirm, cancel and
 * hint. inflate builds the layout and attaches it only when asked. It then checks that all six
 * children exist and looks each up again for the constructor, which stores them as final fields;
 * getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * Final references to the views of dialog_common, used by CommonPicDialog.
 */
public final class DialogCommonBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvConfirm;
    public final TextView tvCancel;
    public final TextView tvHint;

    public DialogCommonBinding(final LinearLayout rootLayout, final ImageView ivIcon, final TextView tvTitle, final TextView tvContent, final TextView tvConfirm, final TextView tvCancel, final TextView tvHint) {
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
        this.tvHint = tvHint;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every child is required; the first missing one is reported by its resource name.
        int[] ids = {R.id.ivIcon, R.id.tvTitle, R.id.tvContent, R.id.tvConfirm, R.id.tvCancel, R.id.tvHint};
        // The order of ids decides which child is reported: with ivIcon present and tvTitle
        // missing, the loop throws on tvTitle before the constructor runs.
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        // Four of the six children are TextViews, so their order here must match the
        // constructor's: content, confirm, cancel and hint after the title.
        return new DialogCommonBinding((LinearLayout) root, root.findViewById(R.id.ivIcon), root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.tvContent), root.findViewById(R.id.tvConfirm), root.findViewById(R.id.tvCancel), root.findViewById(R.id.tvHint));
    }
}
