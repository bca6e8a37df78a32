/*
 * Static registry of fragment listeners with a fan-out for detach events. The fan-out iterates a
 * snapshot, so listeners run outside the list's lock and may change the registry while being
 * called.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentListeners
{
  /**
   * getListeners locks on this list, so changes made under the same lock are seen as a whole by
   * each snapshot.
   */
  public static final ArrayList<FragmentLifecycleListener> listeners = new ArrayList();

  public static void dispatchFragmentDetached(Fragment paramFragment) {
        Object[] arrayOfObject = getListeners();
        // A null snapshot means no listeners are registered, so nothing is called.
        if (arrayOfObject == null)
            return;
        for (int i = 0; ; i++) {
            if (i >= arrayOfObject.length)
                return;
            ((FragmentLifecycleListener) arrayOfObject[i]).onFragmentDetached(paramFragment);
        }
    }

  // Snapshot of the registered listeners, or null when there are none
  public static Object[] getListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }
}
