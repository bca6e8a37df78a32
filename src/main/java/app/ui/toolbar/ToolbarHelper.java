/*
 * Adjusts an app bar held as a custom view, a Toolbar, or both. It can hide them, color the
 * background, set a menu item's text color and toggle a CompatAppbarLayout shadow. Every method
 * checks its fields for null and skips those that are missing.
 */
package app.ui.toolbar;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;

import com.talvetra.framework.view.toolbar.CompatAppbarLayout;

public   class ToolbarHelper {
    public Toolbar toolbar;
    public View view;

    /**
     * Both the view and the toolbar are set to GONE, each only if not already GONE.
     */
    public void hide() {
        if (view != null) {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
        if (toolbar != null) {
            if (toolbar.getVisibility() != View.GONE) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    public void setBackground(int color) {
        // When view is set only it is colored; the toolbar is used only when view is null.
        if (view != null) {
            view.setBackgroundColor(color);
        } else if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setMenuItemTextColor(MenuItem item, int color) {
        if (item != null && toolbar != null) {
            // The item's view is looked up by item ID; if it is not an ActionMenuItemView, nothing
            // changes.
            View menuView = toolbar.findViewById(item.getItemId());
            if (menuView instanceof ActionMenuItemView) {
                ((ActionMenuItemView) menuView).setTextColor(color);
            }
        }
    }

    /**
     * locked is stored as showShadow, and the view is redrawn only when that value actually
     * changes.
     */
    public void setAppbarLocked(boolean locked) {
        if (view != null && view instanceof CompatAppbarLayout) {
            if (((CompatAppbarLayout) view).showShadow != locked) {
                ((CompatAppbarLayout) view).showShadow = locked;
                view.invalidate();
            }
        }
    }
}
