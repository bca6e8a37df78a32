/*
 * Binds fragment_dialog_share. inflate creates the tree and adds it to a parent if asked. The
 * constructor then fetches ten views by id: the close area, the title, the channel list, a
 * divider, the save, visible, delete and more buttons, the visibility text and cancel.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The share sheet: an empty area that closes it, its title, the channel row, the save / who-can-see
 * / delete / more actions and cancel.
 */
public final class FragmentDialogShareBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Typed as plain View, so any view kind under this id fits.
     */
    public final View emptyView;
    public final TextView tvShareTitle;
    public final RecyclerView rvShare;
    public final View splitLine1;
    public final TextView btnSave;
    /**
     * btnVisible and tvVisible have separate ids, so the button and its label can be changed
     * independently.
     */
    public final TextView btnVisible;
    public final TextView tvVisible;
    public final TextView btnDel;
    public final TextView btnMore;
    public final TextView tvCancel;

    /**
     * Requires a FrameLayout root. Each field type must match the view declared under its id, or
     * construction throws ClassCastException.
     */
    public FragmentDialogShareBinding(View root) {
        rootView = (FrameLayout) root;
        emptyView = root.findViewById(R.id.emptyView);
        tvShareTitle = root.findViewById(R.id.tvShareTitle);
        rvShare = root.findViewById(R.id.rvShare);
        splitLine1 = root.findViewById(R.id.splitLine1);
        btnSave = root.findViewById(R.id.btnSave);
        btnVisible = root.findViewById(R.id.btnVisible);
        tvVisible = root.findViewById(R.id.tvVisible);
        btnDel = root.findViewById(R.id.btnDel);
        btnMore = root.findViewById(R.id.btnMore);
        tvCancel = root.findViewById(R.id.tvCancel);
    }

    public static FragmentDialogShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the sheet's own root. If attachToParent is true,
        // parent must be non-null for the add below.
        View root = inflater.inflate(R.layout.fragment_dialog_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDialogShareBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
