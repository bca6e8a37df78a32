/*
 * Gson source model for Mln feed items. It adds the exposed mlnData payload and passes null for
 * both base constructor arguments.
 */
package app.album.item.source;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrotia.tietie.base.BaseFeedSource;

public final class MlnFeedSource extends BaseFeedSource {

    @SerializedName("mlnData")
    @Expose
    public MlnPayload mlnData;

    public MlnFeedSource() {
        super(null, null);
    }
}
