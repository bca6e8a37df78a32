/*
 * Wraps the activity_update_info tree. The constructor resolves each id once under the given root,
 * and inflate inflates the layout without a parent before calling the constructor.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The change-name sheet: the name field in its box, the length counter and the save button.
 */
public final class UpdateInfoBinding implements ViewBinding {
    public final View rootView;
    /**
     * Kept as ViewGroup, so children can be added or removed through it without a cast;
     * rlEditContainer is only a View.
     */
    public final ViewGroup flContent;
    public final View rlEditContainer;
    public final EditText etName;
    public final TextView tvTips;
    public final TextView tvSave;

    public UpdateInfoBinding(View root) {
        rootView = root;
        flContent = root.findViewById(R.id.flContent);
        rlEditContainer = root.findViewById(R.id.rlEditContainer);
        etName = root.findViewById(R.id.etName);
        tvTips = root.findViewById(R.id.tvTips);
        tvSave = root.findViewById(R.id.tvSave);
    }

    public static UpdateInfoBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root stays unattached.
        return new UpdateInfoBinding(inflater.inflate(R.layout.activity_update_info, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
