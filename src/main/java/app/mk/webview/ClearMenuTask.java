/*
 * Runnable that hides and forgets the activity's current menu item, then empties the toolbar menu.
 */
package app.mk.webview;

import androidx.appcompat.widget.Toolbar;

public class ClearMenuTask implements Runnable {
  public final MKActivity activity;

  public ClearMenuTask(MKActivity mkActivity) {
    this.activity = mkActivity;
  }

  @Override
  public void run() {
    MKActivity current = activity;
    if (current.menuItem != null) {
      current.menuItem.setVisible(false);
    }
    // Reset even when it was already null, so no later code sees a stale item.
    activity.menuItem = null;
    Toolbar toolbar = activity.toolbarHolder.toolbar;
    if (toolbar != null) {
      toolbar.getMenu().clear();
    }
  }
}
