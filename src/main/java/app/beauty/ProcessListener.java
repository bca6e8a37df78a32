/*
 * Callback receiving string results, a completion signal, and string error messages.
 */
package app.beauty;

public interface ProcessListener {
    void onResult(String result);

    void onComplete();

    void onError(String error);
}
