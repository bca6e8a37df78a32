// Stand-in for the MLN-style Lua engine's (not served) list view: a frame around the RecyclerView
// that a page's list shows.
package com.talvetra.mls.fun.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class LuaRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;

    public LuaRecyclerView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        addView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
