/*
 * Download listener for addMask's video route. When a download ends, the file cached for the
 * original URL goes to prepareMaskFile with the stored mask and propId.
 */
package app.cache.props;

import app.videodownload.DownloadListener;
import app.videodownload.DownloadRequest;
import app.videodownload.VideoFileCache;

import com.talvetra.moment.mask.MaskModel;

import kotlin.jvm.internal.Intrinsics;

public final class PropUrlCallback implements DownloadListener {
    public final PropMaskHelper helper;
    public final String url;
    public final MaskModel mask;
    public final String propId;

    public PropUrlCallback(PropMaskHelper helper, String url, MaskModel mask, String propId) {
        this.helper = helper;
        this.url = url;
        this.mask = mask;
        this.propId = propId;
    }

    @Override
    public void onDownloadStart() {
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void onDownloadEnd(DownloadRequest downloadRequest) {
        Intrinsics.checkNotNullParameter(downloadRequest, "wrapper");
        // The path is looked up by url, not by the request. A null or empty cached path makes
        // prepareMaskFile report "".
        helper.prepareMaskFile(VideoFileCache.instance.getCachedPath(url), mask, propId);
    }
}
