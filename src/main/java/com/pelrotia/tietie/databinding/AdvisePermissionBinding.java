/*
 * Binds the permission layout, which is inflated without a parent, to fields for the privacy text,
 * the consent check box and the agree and refuse buttons. The host shows getRoot() and reads or
 * wires these fields.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The feedback permission sheet: the privacy link, the consent box and the agree and refuse buttons.
 */
public final class AdvisePermissionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvPrivacy;
    public final CheckBox checkPermission;
    public final TextView tvAgree;
    public final TextView tvRefuse;

    /**
     * Each lookup searches only the given root. A view that is not the inflated
     * dialog_advise_permission tree leaves lookups that find no match.
     */
    public AdvisePermissionBinding(View root) {
        rootView = (LinearLayout) root;
        tvPrivacy = root.findViewById(R.id.tvPrivacy);
        checkPermission = root.findViewById(R.id.checkPermission);
        tvAgree = root.findViewById(R.id.tvAgree);
        tvRefuse = root.findViewById(R.id.tvRefuse);
    }

    public static AdvisePermissionBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root's layout params to whatever container later receives
        // getRoot().
        return new AdvisePermissionBinding(inflater.inflate(R.layout.dialog_advise_permission, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
