/*
 * Starts a view intent for a URL, so the system picks the app that opens it.
 */
package common.client.app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web page address in the device's browser. */
public final class WebViewLauncher {
    private WebViewLauncher() {
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app handles the URL, the exception from startActivity reaches the caller.
        context.startActivity(intent);
    }
}
