/*
 * Client for a media-scanner connection held in MediaStorage.connection. Once that shared
 * connection reports it is connected, the client asks it to scan path with a MIME type chosen by
 * type. When the scan completes, the client disconnects the connection.
 */
package app.util2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public
class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    public final int type;
    public final String path;

    public MediaScanClient(int type, String path) {
        this.type = type;
        this.path = path;
    }

    @Override
    public void onMediaScannerConnected() {
        // Type 1 looks up an image MIME type, type 2 a video MIME type, and any other value passes
        // an empty string.
        String mimed;
        if (1 == type) {
            mimed = MediaStorage.getImageMime(path);
        } else if (2 == type) {
            mimed = MediaStorage.getVideoMime(path);
        } else {
            mimed = "";
        }
        try {
            MediaStorage.connection.scanFile(path, mimed);
        } catch (Exception e) {
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        MediaStorage.connection.disconnect();
    }
}
