/*
 * Gson payload for an Mln feed item, with data and url strings.
 */
package app.album.item.source;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class MlnPayload {

    @SerializedName("data")
    @Expose
    public String data;


    /**
     * params has neither SerializedName nor Expose, so a Gson that requires Expose never fills it.
     */
    public Map<Object, Object> params;

    @SerializedName("url")
    @Expose
    public String url;
}
