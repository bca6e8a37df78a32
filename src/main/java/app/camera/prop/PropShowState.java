/*
 * Mutable visibility state for adding a prop: a show flag plus a PropAnchor and an AddPropOption,
 * compared and hashed by value. The no-argument constructor uses mask 7, which replaces all three
 * arguments with defaults: not shown, a fresh PropAnchor, and an AddPropOption built with its own
 * mask 7.
 */
package app.camera.prop;


import com.pelrotia.tietie.camera.prop.PropAnchor;

import kotlin.jvm.internal.Intrinsics;

public final class PropShowState {

    public PropAnchor anchor;
    public AddPropOption option;
    public boolean isShow;

    public PropShowState() {
        this(false, null, null, 7);
    }

    public PropShowState(boolean isShow, PropAnchor propAnchor, AddPropOption addPropOption) {
        // Both objects are checked here, and hashCode later dereferences them without a null
        // check.
        Intrinsics.checkNotNullParameter(propAnchor, "anchor");
        Intrinsics.checkNotNullParameter(addPropOption, "option");
        this.isShow = isShow;
        this.anchor = propAnchor;
        this.option = addPropOption;
    }

    // Each set bit of mask replaces the matching argument with its default.
    public PropShowState(boolean isShow, PropAnchor propAnchor, AddPropOption addPropOption, int mask) {
        this((mask & 1) != 0 ? false : isShow, (mask & 2) != 0 ? new PropAnchor() : propAnchor, (mask & 4) != 0 ? new AddPropOption(false, false, false, 7) : addPropOption);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PropShowState)) {
            return false;
        }
        PropShowState propShowState = (PropShowState) obj;
        if (this.isShow != propShowState.isShow) {
            return false;
        }
        if (!Intrinsics.areEqual(this.anchor, propShowState.anchor)) {
            return false;
        }
        return Intrinsics.areEqual(this.option, propShowState.option);
    }

    @Override
    public int hashCode() {
        int showHash = this.isShow ? 1 : 0;
        // Equals (showHash*31 + anchor hash)*31 + option hash; the fields are mutable, so changing
        // one alters the hash of an instance already stored in a hashed collection.
        return this.option.hashCode() + ((this.anchor.hashCode() + (showHash * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PropShowState(isShow=");
        builder.append(this.isShow);
        builder.append(", anchor=");
        builder.append(this.anchor);
        builder.append(", option=");
        builder.append(this.option);
        builder.append(')');
        return builder.toString();
    }
}
