/*
 * Static slot for one ShareGuideModel, null until something assigns it.
 */
package app.guide;

import app.album.ShareGuideModel;

public final class ShareInfoHolder {
    public static ShareGuideModel info = null;
}
