/*
 * Holds typed references into the activity_setting tree. The public constructor resolves every id
 * under the given root once, and inflate creates the tree with no parent before calling it. Most
 * rows are kept as plain View, so only View methods such as click listeners and visibility are
 * reachable on them without a cast. Only the two avatar images and the three text fields keep
 * their widget types.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The setting screen: back, avatar, name, school, the rows that open the other setting pages, the
 * version.
 */
public final class SettingBinding implements ViewBinding {
    public final View rootView;
    public final View viewBack;
    public final ImageView viewAvatar;
    public final ImageView viewAvatarIcon;
    public final View layoutName;
    public final TextView tvName;
    public final View layoutSchool;
    public final TextView tvSchool;
    public final View flCommonSetting;
    public final View layoutWidget;
    public final View layoutWidgetUpdate;
    public final View layoutAdvise;
    public final View layoutAgreement;
    public final View layoutPrivacy;
    public final View layoutTest;
    public final View layoutCancel;
    public final View layoutLogout;
    public final TextView tvVersion;

    public SettingBinding(View root) {
        // Unlike the FrameLayout and LinearLayout bindings, the root is kept as a plain View, so a
        // layout with any root type is accepted.
        rootView = root;
        viewBack = root.findViewById(R.id.viewBack);
        // findViewById infers ImageView from the field type, so a different view type under this
        // id throws ClassCastException here.
        viewAvatar = root.findViewById(R.id.viewAvatar);
        viewAvatarIcon = root.findViewById(R.id.viewAvatarIcon);
        layoutName = root.findViewById(R.id.layoutName);
        tvName = root.findViewById(R.id.tvName);
        layoutSchool = root.findViewById(R.id.layoutSchool);
        tvSchool = root.findViewById(R.id.tvSchool);
        flCommonSetting = root.findViewById(R.id.flCommonSetting);
        layoutWidget = root.findViewById(R.id.layoutWidget);
        layoutWidgetUpdate = root.findViewById(R.id.layoutWidgetUpdate);
        layoutAdvise = root.findViewById(R.id.layoutAdvise);
        layoutAgreement = root.findViewById(R.id.layoutAgreement);
        layoutPrivacy = root.findViewById(R.id.layoutPrivacy);
        layoutTest = root.findViewById(R.id.layoutTest);
        layoutCancel = root.findViewById(R.id.layoutCancel);
        layoutLogout = root.findViewById(R.id.layoutLogout);
        tvVersion = root.findViewById(R.id.tvVersion);
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not turned into LayoutParams
        // until something adds it.
        return new SettingBinding(inflater.inflate(R.layout.activity_setting, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
