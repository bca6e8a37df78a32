/*
 * Immutable set of four camera prop options, compared, hashed and printed by value over all four
 * fields. A five-argument constructor lets callers choose defaults per field through a bit mask.
 */
package app.camera.prop;

import android.widget.LinearLayout;


import kotlin.jvm.internal.Intrinsics;

public final class PropOption {

    public final boolean canRecordVideo;
    public final boolean canShowPetProp;
    public final LinearLayout clTab;
    public final boolean isIgnoreMagicRecommend;

    public PropOption() {
        // Mask 15 sets all four bits, so every argument here is ignored, giving canRecordVideo
        // true, clTab null, isIgnoreMagicRecommend true and canShowPetProp true.
        this(false, null, false, false, 15);
    }


    public PropOption(boolean canRecordVideo, LinearLayout clTab, boolean isIgnoreMagicRecommend, boolean canShowPetProp) {
        this.canRecordVideo = canRecordVideo;
        this.clTab = clTab;
        this.isIgnoreMagicRecommend = isIgnoreMagicRecommend;
        this.canShowPetProp = canShowPetProp;
    }

    // Each set bit of mask replaces the matching argument with its default.
    public PropOption(boolean canRecordVideo, LinearLayout clTab, boolean isIgnoreMagicRecommend, boolean canShowPetProp, int mask) {
        // Bit 1 is canRecordVideo, 2 is clTab, 4 is isIgnoreMagicRecommend and 8 is
        // canShowPetProp; mask 5 forces the first and third to true and keeps the given clTab and
        // canShowPetProp.
        this((mask & 1) != 0 ? true : canRecordVideo, (mask & 2) != 0 ? null : clTab, (mask & 4) != 0 ? true : isIgnoreMagicRecommend, (mask & 8) != 0 ? true : canShowPetProp);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PropOption)) {
            return false;
        }
        PropOption propOption = (PropOption) obj;
        if (this.canRecordVideo != propOption.canRecordVideo) {
            return false;
        }
        // LinearLayout keeps Object.equals, so equal options must share the same view instance or
        // both have none.
        if (!Intrinsics.areEqual(this.clTab, propOption.clTab)) {
            return false;
        }
        if (this.isIgnoreMagicRecommend != propOption.isIgnoreMagicRecommend) {
            return false;
        }
        return this.canShowPetProp == propOption.canShowPetProp;
    }


    @Override
    public int hashCode() {
        int recordHash = this.canRecordVideo ? 1 : 0;
        // Same 31-multiplier chain over the fields in equals order, with a null clTab counting as
        // 0; the default option hashes to ((1*31+0)*31+1)*31+1 = 29823.
        int result = recordHash * 31;
        LinearLayout linearLayout = this.clTab;
        int hashCode = (result + (linearLayout == null ? 0 : linearLayout.hashCode())) * 31;
        int ignoreHash = this.isIgnoreMagicRecommend ? 1 : 0;
        int combined = (hashCode + ignoreHash) * 31;
        return combined + (this.canShowPetProp ? 1 : 0);
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PropOption(canRecordVideo=");
        builder.append(this.canRecordVideo);
        builder.append(", clTab=");
        builder.append(this.clTab);
        builder.append(", isIgnoreMagicRecommend=");
        builder.append(this.isIgnoreMagicRecommend);
        builder.append(", canShowPetProp=");
        return builder.append(this.canShowPetProp).append(")").toString();
    }
}
