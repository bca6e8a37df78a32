package com.talvetra.mls.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Lua page engine's (not served) adapter container: holds the empty view adapter
 * the app sets; until one is set, the empty view is a centred text that shows the title.
 */
public class MLSAdapterContainer {
    static class TextEmptyView extends TextView implements MLSEmptyViewAdapter.EmptyView {
        TextEmptyView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void setTitle(CharSequence title) {
            setText(title);
        }

        @Override
        public void setMessage(CharSequence message) {
        }
    }

    private static MLSEmptyViewAdapter emptyViewAdapter = new MLSEmptyViewAdapter() {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends android.view.View & EmptyView> T createEmptyView(Context context) {
            return (T) new TextEmptyView(context);
        }
    };

    public static MLSEmptyViewAdapter getEmptyViewAdapter() {
        return emptyViewAdapter;
    }

    public static void setEmptyViewAdapter(MLSEmptyViewAdapter adapter) {
        emptyViewAdapter = adapter;
    }
}
