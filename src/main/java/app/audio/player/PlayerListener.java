/*
 * Callback that is told, by owner string, when a queued message starts and when the queue has
 * drained.
 */
package app.audio.player;

public interface PlayerListener {
    void onPlayEnd(String owner);

    void onPlayStart(String owner);
}
