/*
 * Dialog click listener that ignores every click; the bridge passed to its constructor is not
 * kept.
 */
package app.bridge.file;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(JsBridgeBase bridge) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
