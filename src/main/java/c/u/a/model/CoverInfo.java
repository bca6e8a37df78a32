/*
 * Gson model whose cover field is read from JSON key android_cover.
 */
package c.u.a.model;

import com.google.gson.annotations.SerializedName;

/**
 * 封面model
 */
public class CoverInfo {

    @SerializedName("android_cover")
    public String cover;

}
