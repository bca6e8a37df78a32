/*
 * Holds the views of the install sheet, but it neither inflates nor looks anything up. The caller
 * must find all nine views and pass them, root first, to the public constructor, which only stores
 * them. getRoot() returns the stored ConstraintLayout.
 */
package com.pelrotia.tietie.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The chat-app install sheet: logo and title, the download button, and the progress bar with its
 * percentage and pause/continue action.
 */
public final class FragmentTtqGuideSheetBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView btnDownloadAction;
    public final TextView btnImmediateDownload;
    public final View handle;
    public final ImageView ivLogo;
    /**
     * progressBar and tvProgress are separate fields, so the bar and its percentage text are
     * updated apart.
     */
    public final ProgressBar progressBar;
    public final FrameLayout progressContainer;
    public final TextView tvProgress;
    public final TextView tvTitle;

    /**
     * Arguments are stored in the order they are given. Several are TextViews, so two of them
     * passed in swapped positions still compile and end up in the wrong fields.
     */
    public FragmentTtqGuideSheetBinding(ConstraintLayout rootView, TextView btnDownloadAction, TextView btnImmediateDownload,
            View handle, ImageView ivLogo, ProgressBar progressBar, FrameLayout progressContainer, TextView tvProgress,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnDownloadAction = btnDownloadAction;
        this.btnImmediateDownload = btnImmediateDownload;
        this.handle = handle;
        this.ivLogo = ivLogo;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
