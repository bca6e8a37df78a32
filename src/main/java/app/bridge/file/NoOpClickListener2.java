/*
 * Dialog click listener that ignores both the bridge it is given and every click.
 */
package app.bridge.file;

import android.content.DialogInterface;

public class NoOpClickListener2 implements DialogInterface.OnClickListener {
    public NoOpClickListener2(JsBridgeBase bridgeHandler) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
