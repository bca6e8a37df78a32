package app.album.feed2;

import app.text.StringUtils2;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Display options for the single-photo pager. Every field is final and takes part in equals,
 * hashCode and toString, so two options with the same values compare equal.
 */
public final class SingleOption {

    public final boolean hasShowGotoMini;
    public final boolean hasShowLike;
    public final boolean hasShowComment;
    public final boolean hasShowMore;
    public final boolean hasDoubleClickLike;
    public final boolean hasSameStylePro;
    public final boolean hasGifExpose;
    public final boolean scrollEnable;

    /**
     * 除了传入的数据，是否还有更多item
     */
    public final boolean hasLoadMore;
    public final int bgColor;
    public final Map<String, String> feedAlbumParams;
    public final boolean showPageIndicator;
    public final Map<String, String> extra;

    /**
     * Bit n of i3 makes parameter n (counting from zero) take its default and ignore the value
     * passed. Bits 0 to 8 make the nine flags true, bit 9 uses the bg colour resource, bits 10 and
     * 12 use a new empty LinkedHashMap, and bit 11 makes showPageIndicator false. 8191 sets all 13
     * bits.
     */
    public SingleOption(boolean z, boolean z2, boolean z3, boolean z4, boolean z5,
                        boolean z6, boolean z7, boolean z8, boolean z9, int i2,
                        Map map, boolean z10, Map map2, int i3) {
        // Testing for 1 here has the same effect as testing for non-zero on the lower bits.
        boolean equals = 1 == (i3 & 1) ? true : z;
        boolean equals2 = (i3 & 2) != 0 ? true : z2;
        boolean equals3 = (i3 & 4) != 0 ? true : z3;
        boolean equals4 = (i3 & 8) != 0 ? true : z4;
        boolean equals5 = (i3 & 16) != 0 ? true : z5;
        boolean equals6 = (i3 & 32) != 0 ? true : z6;
        boolean equals7 = (i3 & 64) != 0 ? true : z7;
        boolean equals8 = (i3 & 128) != 0 ? true : z8;
        boolean equals9 = (i3 & 256) != 0 ? true : z9;
        int i4 = (i3 & 512) != 0 ? UIUtils.getColor(R.color.bg) : i2;
        Map linkedHashMap = (i3 & 1024) != 0 ? new LinkedHashMap() : map;
        boolean z11 = (i3 & 2048) != 0 ? false : z10;
        Map linkedHashMap2 = (i3 & 4096) != 0 ? new LinkedHashMap() : map2;
        // These run after the defaults, so a null map only throws when its bit is clear.
        Intrinsics.checkParameterIsNotNull(linkedHashMap, "feedAlbumParams");
        Intrinsics.checkParameterIsNotNull(linkedHashMap2, "extra");
        this.hasShowGotoMini = equals;
        this.hasShowLike = equals2;
        this.hasShowComment = equals3;
        this.hasShowMore = equals4;
        this.hasDoubleClickLike = equals5;
        this.hasSameStylePro = equals6;
        this.hasGifExpose = equals7;
        this.scrollEnable = equals8;
        this.hasLoadMore = equals9;
        this.bgColor = i4;
        this.feedAlbumParams = linkedHashMap;
        this.showPageIndicator = z11;
        this.extra = linkedHashMap2;
    }

    /**
     * Every argument here is overridden by the 8191 mask, so this gives the all-defaults option.
     */
    public SingleOption() {
        this(false, false, false, false, false, false, false, false, false, 0, null, false, null, 8191);
    }

    /**
     * The maps are compared by content, so two different map instances holding the same entries
     * still count as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SingleOption)) {
            return false;
        }
        SingleOption singleOption = (SingleOption) other;
        if (this.hasShowGotoMini != singleOption.hasShowGotoMini) {
            return false;
        }
        if (this.hasShowLike != singleOption.hasShowLike) {
            return false;
        }
        if (this.hasShowComment != singleOption.hasShowComment) {
            return false;
        }
        if (this.hasShowMore != singleOption.hasShowMore) {
            return false;
        }
        if (this.hasDoubleClickLike != singleOption.hasDoubleClickLike) {
            return false;
        }
        if (this.hasSameStylePro != singleOption.hasSameStylePro) {
            return false;
        }
        if (this.hasGifExpose != singleOption.hasGifExpose) {
            return false;
        }
        if (this.scrollEnable != singleOption.scrollEnable) {
            return false;
        }
        if (this.hasLoadMore != singleOption.hasLoadMore) {
            return false;
        }
        if (this.bgColor != singleOption.bgColor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedAlbumParams, singleOption.feedAlbumParams)) {
            return false;
        }
        if (this.showPageIndicator != singleOption.showPageIndicator) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extra, singleOption.extra)) {
            return false;
        }
        return true;
    }

    /**
     * The fields are folded in the same order equals checks them, as (acc + part) * 31, with each
     * flag counting as 1 or 0. For example, if only the first two flags are true, the result after
     * the second flag is (1 * 31 + 1) * 31 = 992.
     */
    public int hashCode() {
        boolean z = this.hasShowGotoMini;
        int i2 = 1;
        if (z) {
            z = true;
        }
        int i3 = z ? 1 : 0;
        int i4 = i3 * 31;
        boolean z2 = this.hasShowLike;
        if (z2) {
            z2 = true;
        }
        int i5 = z2 ? 1 : 0;
        int i6 = (i4 + i5) * 31;
        boolean z3 = this.hasShowComment;
        if (z3) {
            z3 = true;
        }
        int i7 = z3 ? 1 : 0;
        int i8 = i7;
        int i9 = (i6 + i8) * 31;
        boolean z4 = this.hasShowMore;
        if (z4) {
            z4 = true;
        }
        int i10 = z4 ? 1 : 0;
        int i11 = i10;
        int i12 = (i9 + i11) * 31;
        boolean z5 = this.hasDoubleClickLike;
        if (z5) {
            z5 = true;
        }
        int i13 = z5 ? 1 : 0;
        int i14 = i13;
        int i15 = (i12 + i14) * 31;
        boolean z6 = this.hasSameStylePro;
        if (z6) {
            z6 = true;
        }
        int i16 = z6 ? 1 : 0;
        int i17 = i16;
        int i18 = (i15 + i17) * 31;
        boolean z7 = this.hasGifExpose;
        if (z7) {
            z7 = true;
        }
        int i19 = z7 ? 1 : 0;
        int i20 = i19;
        int i21 = (i18 + i20) * 31;
        boolean z8 = this.scrollEnable;
        if (z8) {
            z8 = true;
        }
        int i22 = z8 ? 1 : 0;
        int i23 = i22;
        int i24 = (i21 + i23) * 31;
        boolean z9 = this.hasLoadMore;
        if (z9) {
            z9 = true;
        }
        int i25 = ((z9 ? 1 : 0) + i24) * 31;
        int i27 = StringUtils2.mixHash(this.bgColor, i25, 31);
        // The maps are hashed by content, which matches the content comparison in equals.
        int hashCode = (this.feedAlbumParams.hashCode() + i27) * 31;
        boolean z10 = this.showPageIndicator;
        if (!z10) {
            i2 = 0;
        }
        int i26 = (hashCode + i2) * 31;
        return this.extra.hashCode() + i26;
    }

    public String toString() {
        StringBuilder builder = StringUtils2.builder("SingleOption(hasShowGotoMini=");
        builder.append(this.hasShowGotoMini);
        builder.append(", hasShowLike=");
        builder.append(this.hasShowLike);
        builder.append(", hasShowComment=");
        builder.append(this.hasShowComment);
        builder.append(", hasShowMore=");
        builder.append(this.hasShowMore);
        builder.append(", hasDoubleClickLike=");
        builder.append(this.hasDoubleClickLike);
        builder.append(", hasSameStylePro=");
        builder.append(this.hasSameStylePro);
        builder.append(", hasGifExpose=");
        builder.append(this.hasGifExpose);
        builder.append(", scrollEnable=");
        builder.append(this.scrollEnable);
        builder.append(", hasLodeMore=");
        builder.append(this.hasLoadMore);
        builder.append(", bgColor=");
        builder.append(this.bgColor);
        builder.append(", feedAlbumParams=");
        builder.append(this.feedAlbumParams);
        builder.append(", showPageIndicator=");
        builder.append(this.showPageIndicator);
        builder.append(", extra=");
        builder.append(this.extra);
        builder.append(")");
        return builder.toString();
    }
}
