/*
 * Holds immutable display and behaviour settings for the single-photo view, such as flags, a
 * background colour and two string maps. A mask-driven constructor lets each argument fall back to
 * a default. The no-argument constructor fills in every default. `equals`, `hashCode` and
 * `toString` cover all thirteen fields, so two options with the same values and map contents
 * compare equal and hash alike.
 */
package app.album.feed2;

import app.text.StringUtils2;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SingleOption {

    /**
     * These nine flags, up to `hasLoadMore`, all default to true when their mask bit is set.
     */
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
    /**
     * Colour int, which defaults to `R.color.bg` resolved through `UIUtils` at construction time.
     */
    public final int bgColor;
    /**
     * Never null after construction, because the constructor checks it once defaults are applied.
     * `equals` compares its contents.
     */
    public final Map<String, String> feedAlbumParams;
    public final boolean showPageIndicator;
    /**
     * Same null rule and content comparison as `feedAlbumParams`.
     */
    public final Map<String, String> extra;

    /**
     * Bit n of defaultsMask makes parameter n (counting from zero) take its default and ignore the value
     * passed. Bits 0 to 8 make the nine flags true, bit 9 uses the bg colour resource, bits 10 and
     * 12 use a new empty LinkedHashMap, and bit 11 makes showPageIndicator false. 8191 sets all 13
     * bits.
     */
    public SingleOption(boolean hasShowGotoMini, boolean hasShowLike, boolean hasShowComment, boolean hasShowMore, boolean hasDoubleClickLike,
                        boolean hasSameStylePro, boolean hasGifExpose, boolean scrollEnable, boolean hasLoadMore, int bgColor,
                        Map feedAlbumParams, boolean showPageIndicator, Map extra, int defaultsMask) {
        // Bit 0 is tested with `1 ==`, which for that single bit is the same as `!= 0`. Example:
        // mask 2050 (2 + 2048) forces `hasShowLike` true and `showPageIndicator` false. Every
        // other field comes from its argument.
        boolean hasShowGotoMiniOrDefault = 1 == (defaultsMask & 1) ? true : hasShowGotoMini;
        boolean hasShowLikeOrDefault = (defaultsMask & 2) != 0 ? true : hasShowLike;
        boolean hasShowCommentOrDefault = (defaultsMask & 4) != 0 ? true : hasShowComment;
        boolean hasShowMoreOrDefault = (defaultsMask & 8) != 0 ? true : hasShowMore;
        boolean hasDoubleClickLikeOrDefault = (defaultsMask & 16) != 0 ? true : hasDoubleClickLike;
        boolean hasSameStyleProOrDefault = (defaultsMask & 32) != 0 ? true : hasSameStylePro;
        boolean hasGifExposeOrDefault = (defaultsMask & 64) != 0 ? true : hasGifExpose;
        boolean scrollEnableOrDefault = (defaultsMask & 128) != 0 ? true : scrollEnable;
        boolean hasLoadMoreOrDefault = (defaultsMask & 256) != 0 ? true : hasLoadMore;
        // The resource lookup runs only when bit 9 is set, so an explicit colour skips `UIUtils`
        // entirely.
        int bgColorOrDefault = (defaultsMask & 512) != 0 ? UIUtils.getColor(R.color.bg) : bgColor;
        // Each default builds a fresh map, so options created with defaults never share a map
        // instance.
        Map feedAlbumParamsOrDefault = (defaultsMask & 1024) != 0 ? new LinkedHashMap() : feedAlbumParams;
        boolean showPageIndicatorOrDefault = (defaultsMask & 2048) != 0 ? false : showPageIndicator;
        Map extraOrDefault = (defaultsMask & 4096) != 0 ? new LinkedHashMap() : extra;
        // The check runs on the value after defaults are applied. A null argument is therefore
        // accepted when bit 10 is set and throws otherwise, and `extra` likewise depends on bit
        // 12.
        Intrinsics.checkParameterIsNotNull(feedAlbumParamsOrDefault, "feedAlbumParams");
        Intrinsics.checkParameterIsNotNull(extraOrDefault, "extra");
        this.hasShowGotoMini = hasShowGotoMiniOrDefault;
        this.hasShowLike = hasShowLikeOrDefault;
        this.hasShowComment = hasShowCommentOrDefault;
        this.hasShowMore = hasShowMoreOrDefault;
        this.hasDoubleClickLike = hasDoubleClickLikeOrDefault;
        this.hasSameStylePro = hasSameStyleProOrDefault;
        this.hasGifExpose = hasGifExposeOrDefault;
        this.scrollEnable = scrollEnableOrDefault;
        this.hasLoadMore = hasLoadMoreOrDefault;
        this.bgColor = bgColorOrDefault;
        this.feedAlbumParams = feedAlbumParamsOrDefault;
        this.showPageIndicator = showPageIndicatorOrDefault;
        this.extra = extraOrDefault;
    }

    /**
     * Mask 8191 sets all 13 bits, so every passed value is ignored. The result has the nine flags
     * true, `bgColor` from the resource, two new empty maps and `showPageIndicator` false.
     */
    public SingleOption() {
        this(false, false, false, false, false, false, false, false, false, 0, null, false, null, 8191);
    }

    /**
     * Compares fields in declaration order and returns at the first difference. Maps go through
     * `Intrinsics.areEqual`, which compares by `equals` rather than identity.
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
     * Folds the fields in declaration order, adding each and multiplying by 31. Booleans add 1 or
     * 0. Example: if only `hasShowGotoMini` is true, hash1 = 31 and hash2 = (31 + 0) * 31 = 961.
     */
    public int hashCode() {
        boolean hasShowGotoMini = this.hasShowGotoMini;
        // Starts at 1 and is zeroed below when `showPageIndicator` is false.
        int showPageIndicatorBit = 1;
        if (hasShowGotoMini) {
            hasShowGotoMini = true;
        }
        int hasShowGotoMiniBit = hasShowGotoMini ? 1 : 0;
        int hash1 = hasShowGotoMiniBit * 31;
        boolean hasShowLike = this.hasShowLike;
        if (hasShowLike) {
            hasShowLike = true;
        }
        int hasShowLikeBit = hasShowLike ? 1 : 0;
        int hash2 = (hash1 + hasShowLikeBit) * 31;
        boolean hasShowComment = this.hasShowComment;
        if (hasShowComment) {
            hasShowComment = true;
        }
        int hasShowCommentBit = hasShowComment ? 1 : 0;
        int hash3 = (hash2 + hasShowCommentBit) * 31;
        boolean hasShowMore = this.hasShowMore;
        if (hasShowMore) {
            hasShowMore = true;
        }
        int hasShowMoreBit = hasShowMore ? 1 : 0;
        int hash4 = (hash3 + hasShowMoreBit) * 31;
        boolean hasDoubleClickLike = this.hasDoubleClickLike;
        if (hasDoubleClickLike) {
            hasDoubleClickLike = true;
        }
        int hasDoubleClickLikeBit = hasDoubleClickLike ? 1 : 0;
        int hash5 = (hash4 + hasDoubleClickLikeBit) * 31;
        boolean hasSameStylePro = this.hasSameStylePro;
        if (hasSameStylePro) {
            hasSameStylePro = true;
        }
        int hasSameStyleProBit = hasSameStylePro ? 1 : 0;
        int hash6 = (hash5 + hasSameStyleProBit) * 31;
        boolean hasGifExpose = this.hasGifExpose;
        if (hasGifExpose) {
            hasGifExpose = true;
        }
        int hasGifExposeBit = hasGifExpose ? 1 : 0;
        int hash7 = (hash6 + hasGifExposeBit) * 31;
        boolean scrollEnable = this.scrollEnable;
        if (scrollEnable) {
            scrollEnable = true;
        }
        int scrollEnableBit = scrollEnable ? 1 : 0;
        int hash8 = (hash7 + scrollEnableBit) * 31;
        boolean hasLoadMore = this.hasLoadMore;
        if (hasLoadMore) {
            hasLoadMore = true;
        }
        int hash9 = ((hasLoadMore ? 1 : 0) + hash8) * 31;
        // `bgColor` enters through `StringUtils2.mixHash`, which receives the colour, the running
        // hash and 31.
        int hash10 = StringUtils2.mixHash(this.bgColor, hash9, 31);
        // The map's own `hashCode` is used, so options with equal map contents hash alike, as
        // `equals` requires.
        int hash11 = (this.feedAlbumParams.hashCode() + hash10) * 31;
        boolean showPageIndicator = this.showPageIndicator;
        if (!showPageIndicator) {
            showPageIndicatorBit = 0;
        }
        int hash12 = (hash11 + showPageIndicatorBit) * 31;
        return this.extra.hashCode() + hash12;
    }

    /**
     * Lists every field with a label in declaration order, using `StringUtils2.builder` for the
     * opening text.
     */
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
