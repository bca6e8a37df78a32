package app.chat.item;

import app.common2.AppUtilsKt;

import com.mm.mediasdk.utils.UIUtils;

/**
 * Three pixel sizes, resolved once when the class first loads and shared by all callers.
 */
public final class MessageDimens {
    public static final MessageDimens INSTANCE = null;
    public static final int smallSize;
    public static final int mediumSize;
    public static final int largeSize;

    public MessageDimens() {
    }

    static {
        smallSize = com.pelrotia.tietie.util.CommonKt.dpToPx(100);
        mediumSize = UIUtils.getPixels(157.5F);
        largeSize = UIUtils.getPixels(225.0F);

    }

    /**
     * The shown size of a chat image from its "width"/"height" extras (set by SendPicActivity): the
     * longer side is largeSize and the shorter keeps the ratio, not under smallSize; without a
     * valid size a mediumSize square.
     */
    public static kotlin.Pair<Integer, Integer> computeImageSize(java.util.Map<String, String> extras) {
        int w = 0, h = 0;
        try {
            w = Integer.parseInt(extras.get("width"));
            h = Integer.parseInt(extras.get("height"));
        } catch (NumberFormatException ignored) {
        }
        if (w <= 0 || h <= 0) {
            return new kotlin.Pair<>(mediumSize, mediumSize);
        }
        return w >= h ? new kotlin.Pair<>(largeSize, Math.max(smallSize, (int) ((long) largeSize * h / w)))
                : new kotlin.Pair<>(Math.max(smallSize, (int) ((long) largeSize * w / h)), largeSize);
    }
}
