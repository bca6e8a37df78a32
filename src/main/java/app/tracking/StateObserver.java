/*
 * Empty marker interface that PageSpeedManager implements and PendingItem holds as its listener.
 */
package app.tracking;

public interface StateObserver {

}
