/*
 * Holds a single ObjectRegion, which Gson reads from and writes to the JSON key "center".
 */
package com.talvetra.moment.mask.bean;

import com.google.gson.annotations.SerializedName;

public class AbsolutePosition {

    @SerializedName("center")
    public ObjectRegion center;

    public ObjectRegion getCenter() {
        return center;
    }

    public void setCenter(ObjectRegion center_) {
        this.center = center_;
    }

}
