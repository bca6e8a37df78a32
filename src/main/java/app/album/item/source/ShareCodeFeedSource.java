/*
 * Gson source model for share-code feed items. The exposed shareCode field holds a
 * ShareCodeResponse, and both base constructor arguments are null.
 */
package app.album.item.source;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrotia.tietie.base.BaseFeedSource;
import com.pelrotia.tietie.friend.ShareCodeResponse;

public final class ShareCodeFeedSource extends BaseFeedSource {

    @SerializedName("shareCode")
    @Expose
    public ShareCodeResponse shareCode;

    public ShareCodeFeedSource() {
        super(null, null);
    }
}
