/*
 * Immutable triple of two PropData values, prop and magic, and a RecommendPropData, all required
 * to be non-null and compared, hashed and printed by value.
 */
package app.camera.prop;


import com.pelrotia.tietie.camera.prop.PropData;
import com.pelrotia.tietie.camera.prop.RecommendPropData;

import kotlin.jvm.internal.Intrinsics;

public final class PropWrapper {

    public final PropData magic;
    public final PropData prop;
    public final RecommendPropData recommend;

    public PropWrapper(PropData prop, PropData magic, RecommendPropData recommend) {
        // A null argument throws before any field is assigned.
        Intrinsics.checkNotNullParameter(prop, "prop");
        Intrinsics.checkNotNullParameter(magic, "magic");
        Intrinsics.checkNotNullParameter(recommend, "recommend");
        this.prop = prop;
        this.magic = magic;
        this.recommend = recommend;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PropWrapper)) {
            return false;
        }
        PropWrapper propWrapper = (PropWrapper) obj;
        if (!Intrinsics.areEqual(this.prop, propWrapper.prop)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.magic, propWrapper.magic)) {
            return false;
        }
        return Intrinsics.areEqual(this.recommend, propWrapper.recommend);
    }

    @Override
    public int hashCode() {
        // Computes (prop hash*31 + magic hash)*31 + recommend hash, so swapping prop and magic
        // usually changes the hash, matching equals, which also tells the two apart by position.
        return this.recommend.hashCode() + ((this.magic.hashCode() + (this.prop.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PropWrapper(prop=");
        builder.append(this.prop);
        builder.append(", magic=");
        builder.append(this.magic);
        builder.append(", recommend=");
        builder.append(this.recommend);
        builder.append(')');
        return builder.toString();
    }
}
