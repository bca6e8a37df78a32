/*
 * Binds the fragment_visible layout: inflate builds the root LinearLayout, and the constructor
 * looks up each child once by id, so callers read fields instead of searching the tree.
 */
package app.feature.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The who-can-see sheet: title, the friends grid, the empty view and the confirm button.
 */
public final class FragmentVisibleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View emptyTouchView;
    public final TextView tvTitle;
    public final RecyclerView rvUsers;
    public final View llEmpty;
    public final View rlBtn;
    public final TextView tvBtn;

    public FragmentVisibleBinding(LinearLayout root) {
        rootView = root;
        // findViewById returns null for an id the layout lacks, so a field would be null rather
        // than raising an error.
        emptyTouchView = root.findViewById(R.id.empty_touch_view);
        tvTitle = root.findViewById(R.id.tv_title);
        rvUsers = root.findViewById(R.id.rv_users);
        llEmpty = root.findViewById(R.id.ll_empty);
        rlBtn = root.findViewById(R.id.rl_btn);
        tvBtn = root.findViewById(R.id.tv_btn);
    }

    public static FragmentVisibleBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller adds getRoot to its
        // own container; the cast requires the layout's root to be a LinearLayout.
        return new FragmentVisibleBinding((LinearLayout) inflater.inflate(R.layout.fragment_visible, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
