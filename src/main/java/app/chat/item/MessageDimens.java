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
}
