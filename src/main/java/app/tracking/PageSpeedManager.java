/*
 * Singleton holding page-speed reporting state: a callback, a JSON waiting for delayed delivery,
 * pending items keyed by int, and a count of active users. CallbackRunnable reads callback,
 * pendingJson and lastTime. It forwards pendingJson only when isActive is true.
 */
package app.tracking;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PageSpeedManager implements StateObserver {

    public static final PageSpeedManager INSTANCE = new PageSpeedManager();

    public static final String[] TARGET_ACTIVITIES = {
            "MaintabActivity",
            "SessionListFragment",
    };

    public boolean enabled = true;
    /**
     * isActive treats any value above zero as active.
     */
    public AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * CallbackRunnable compares this with the current time to decide when pendingJson may be
     * flushed.
     */
    public long lastTime;

    public SparseArray<PendingItem> pendingItems = new SparseArray<>();
    public JSONObject pendingJson;
    public JsonCallback callback;
    public boolean reported = false;
    public boolean forceRecord;

    public final boolean isForceRecord() {
        return forceRecord;
    }



    public final boolean isActive() {
        return activeCount.get() > 0;
    }
}
