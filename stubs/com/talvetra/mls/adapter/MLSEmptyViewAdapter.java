package com.talvetra.mls.adapter;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Lua page engine's (not served) maker of the view a page shows when it has
 * nothing to show (its title and message).
 */
public interface MLSEmptyViewAdapter {
    <T extends View & EmptyView> T createEmptyView(Context context);

    interface EmptyView {
        void setTitle(CharSequence title);

        void setMessage(CharSequence message);
    }
}
