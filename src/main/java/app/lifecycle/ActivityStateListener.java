/*
 * Receives callbacks when the app moves between background and foreground.
 */
package app.lifecycle;

import android.app.Activity;

public interface ActivityStateListener {
    void onBack();

    void onFront(Activity activity);
}
