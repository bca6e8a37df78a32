/*
 * Holds the views of the dialog_active_success layout, including a RecyclerView of friends and a
 * shadow view. Each one is found once by id from the root LinearLayout, and inflate returns a
 * detached tree for the caller to attach. Fields are assigned only in the constructor and never
 * change after that.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The active-success dialog: title, text, the friends' avatars (shadowed past two rows), close and confirm.
 */
public final class ActiveSuccessBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View emptyTouchView;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final RecyclerView rvFriends;
    public final View viewShadow;
    public final TextView tvBtn;
    public final TextView ivClose;

    public ActiveSuccessBinding(LinearLayout root) {
        rootView = root;
        // A missing id leaves that field null instead of throwing.
        emptyTouchView = root.findViewById(R.id.empty_touch_view);
        tvTitle = root.findViewById(R.id.tv_title);
        tvDesc = root.findViewById(R.id.tv_desc);
        // Only the RecyclerView is bound here; its layout manager and adapter have to be set by
        // the code that shows the dialog.
        rvFriends = root.findViewById(R.id.rv_friends);
        viewShadow = root.findViewById(R.id.view_shadow);
        tvBtn = root.findViewById(R.id.tv_btn);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public static ActiveSuccessBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the view. A root that is not a
        // LinearLayout fails the cast with a ClassCastException.
        return new ActiveSuccessBinding((LinearLayout) inflater.inflate(R.layout.dialog_active_success, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
