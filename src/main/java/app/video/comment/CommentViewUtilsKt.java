/*
 * Helpers for the comment view: one walks a view tree and closes every input panel, the other
 * records a visibility flag per context in a shared map.
 */
package app.video.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

public final class CommentViewUtilsKt {
    public static final CommentViewUtilsKt INSTANCE = null;
    public static final Map<String, Boolean> visibilityMap = new LinkedHashMap<>();

    // Hides every input panel found in the view tree.
    public static final void hideInputPanels(View view) {
        // A panel is closed and not searched further, so panels nested inside it are left alone.
        if (view instanceof SimpleInputPanel) {
            KPSwitchConditionUtils.hidePanelAndKeyboard((SimpleInputPanel) view);
            return;
        }
        if (view instanceof ViewGroup) {
            int index = 0;
            ViewGroup group = (ViewGroup) view;
            // An empty group falls through without visiting anything; otherwise each child is
            // visited once, depth first, in index order.
            int childCount = group.getChildCount();
            if (childCount > 0) {
                while (true) {
                    int next = index + 1;
                    View child = group.getChildAt(index);
                    hideInputPanels(child);
                    if (next >= childCount) {
                        return;
                    }
                    index = next;
                }
            }
        }
    }

    // Remembers the flag under the key of the view's context.
    public static final void recordVisibility(View view, boolean visible) {
        Context context = view.getContext();
        // Keyed by the context's string form, so each context keeps its own entry and a later call
        // overwrites it; the LinkedHashMap keeps first-insertion order.
        visibilityMap.put(context.toString(), visible);
    }
}
