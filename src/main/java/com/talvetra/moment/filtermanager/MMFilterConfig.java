/*
 * Plain holder that Gson fills from a filter's JSON description: its name, display name and list
 * of processing units.
 */
package com.talvetra.moment.filtermanager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MMFilterConfig {

    public String name;

    public String displayName;

    /**
     * Read from the JSON key postprocessingUnits rather than the field name; null when that key is
     * absent.
     */
    @SerializedName("postprocessingUnits")
    public List<MMProcessUnit> filterExt;

    public String getDisplayName() {
        return displayName;
    }

    public List<MMProcessUnit> getFilterExt() {
        return filterExt;
    }

    public String getName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFilterExt(List<MMProcessUnit> filterExt) {
        this.filterExt = filterExt;
    }

    public void setName(String name) {
        this.name = name;
    }
}
