package com.talvetra.mls.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Lua page engine's (not served) adapter container; its empty view is a centred
 * text that shows a title.
 */
public class MLSAdapterContainer {
    public interface EmptyView {
        void setTitle(CharSequence title);
    }

    public interface EmptyViewAdapter {
        EmptyView createEmptyView(Context context);
    }

    static class TextEmptyView extends TextView implements EmptyView {
        TextEmptyView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void setTitle(CharSequence title) {
            setText(title);
        }
    }

    private static final EmptyViewAdapter EMPTY_VIEW_ADAPTER = TextEmptyView::new;

    public static EmptyViewAdapter getEmptyViewAdapter() {
        return EMPTY_VIEW_ADAPTER;
    }
}
