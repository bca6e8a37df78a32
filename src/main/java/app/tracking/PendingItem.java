/*
 * A named, timed item with its observer. getDuration is endTime minus startTime: for example, 1500
 * and 1200 give 300, and an unset end of 0 gives -1200.
 */
package app.tracking;

public class PendingItem {

    public String name;
    public long startTime;
    public long endTime;
    public StateObserver listener;
    public boolean reported = false;

    public PendingItem(String name, StateObserver listener) {
        this.name = name;
        this.listener = listener;
    }

    public long getDuration() {
        return endTime - startTime;
    }
}
