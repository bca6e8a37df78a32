/*
 * Keeps a static map from an activity's hashCode to its releaser. releaseActivity removes that
 * entry before calling release, so a second call for the same activity finds nothing. Loading the
 * class also creates the shared DefaultReleasable instance.
 */
package app.ui.widget.release;

import android.app.Activity;
import android.util.SparseArray;

public class ActivityReleaser implements Releasable {
	
	public static final SparseArray<ActivityReleaser> instances;

	static {
		// make sure the shared default instance exists
		if (DefaultReleasable.instance == null) {
			synchronized (DefaultReleasable.class) {
				if (DefaultReleasable.instance == null) {
					DefaultReleasable.instance = new DefaultReleasable();
				}
			}
		}
		instances = new SparseArray<ActivityReleaser>();
	}
	
	public static void releaseActivity(Activity activity) {
		int key = activity.hashCode();
		Releasable releasable = instances.get(key);
		instances.delete(key);
		if (releasable != null) {
			releasable.release();
		}
	}

	@Override
	public void release() {
	}
}
