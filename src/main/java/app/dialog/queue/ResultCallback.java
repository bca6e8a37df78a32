/*
 * Receives one flag telling whether a requested dialog was actually shown.
 */
package app.dialog.queue;

public interface ResultCallback {
    void onResult(boolean isShow);
}
