/*
 * Holds a settings sheet's views, found elsewhere and passed to the constructor; getRoot returns
 * the BottomDragLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.base.BottomDragLayout;

/**
 * A settings sheet: the drag root, its top indicator, the content column with the back button,
 * the title and the list.
 */
public final class ChildSettingBinding implements ViewBinding {
    public final BottomDragLayout rootView;
    /**
     * A nested TopIndicatorBinding, not a view, so the indicator's own children are reached
     * through it.
     */
    public final TopIndicatorBinding dialogTop;
    public final LinearLayout flContent;
    public final ImageView ivBack;
    public final TextView tvPageTitle;
    public final RecyclerView rvSettings;

    /**
     * The list comes before the title in the arguments, though the fields declare the title first,
     * so callers pass rvSettings fifth and tvPageTitle last.
     */
    public ChildSettingBinding(BottomDragLayout rootView, TopIndicatorBinding dialogTop, LinearLayout flContent, ImageView ivBack, RecyclerView rvSettings, TextView tvPageTitle) {
        this.rootView = rootView;
        this.dialogTop = dialogTop;
        this.flContent = flContent;
        this.ivBack = ivBack;
        this.tvPageTitle = tvPageTitle;
        this.rvSettings = rvSettings;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
