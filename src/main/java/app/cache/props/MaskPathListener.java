/*
 * Passes a produced file path on to the next mask step. A null or empty path reports an empty
 * result through PropMaskHelper; any other path goes to prepareMaskFile with the held mask and
 * propZipUrl.
 */
package app.cache.props;

import com.talvetra.moment.mask.MaskModel;

public final class MaskPathListener implements PropMaskHelper.PathResultListener {
    public final PropMaskHelper owner;
    public final MaskModel mask;
    public final String propZipUrl;

    public MaskPathListener(PropMaskHelper owner, MaskModel mask, String propZipUrl) {
        this.owner = owner;
        this.mask = mask;
        this.propZipUrl = propZipUrl;
    }

    @Override
    public void onPath(String path) {
        if (path == null || path.length() == 0) {
            PropMaskHelper.notifyMaskResult$default(owner, null, 1);
        } else {
            owner.prepareMaskFile(path, mask, propZipUrl);
        }
    }
}
