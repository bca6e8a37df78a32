/*
 * Plain data holder for a resource entry whose identity, for equals, is its key alone.
 */
package app.beauty.resource;

import app.audio.output.model.OutputOptions;

import app.common.StringUtils;

public class ResourceItem {

    public String key;

    public String label;

    public int order = 0;

    public int type = 0;

    public OutputOptions options;

    public int opacity = 100;

    public int index = 0;

    /**
     * Equal only when this key passes StringUtils.notEmpty and matches the other item's key; every
     * other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ResourceItem) {
            ResourceItem other = (ResourceItem) obj;
            if (StringUtils.notEmpty(this.key) && this.key.equals(other.key)) {
                return true;
            }
        }
        return false;
    }

}
