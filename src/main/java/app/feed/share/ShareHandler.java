/*
 * One strategy per share channel: performs the share that a ShareData describes, using the given
 * Context.
 */
package app.feed.share;

import android.content.Context;

public interface ShareHandler {
    void share(Context context, ShareData data);
}
