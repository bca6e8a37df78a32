package app.sticker.text;

import android.graphics.Bitmap;

import app.text.StringUtils2;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 输入文字
 */
public final class StickerTextModel {
    /**
     * The text and colour of a text sticker, with an optional rendered bitmap.
     */
    public String text;
    public int color;
    public Bitmap bitmap;

    public StickerTextModel(String text, int color, Bitmap btp) {
        this.text = text;
        this.color = color;
        this.bitmap = btp;
    }

    /**
     * Passes 7 to set all three bits: text "", color white and bitmap null.
     */
    public StickerTextModel() {
        this(null, 0, null, 7);
    }

    /**
     * n 的每一位表示对应参数使用默认值
     */
    public StickerTextModel(String text1, int color1, Bitmap btp1, int n) {
        String text3 = text1;
        // Bit 1 defaults text to "", bit 2 defaults color to white, and bit 4 defaults bitmap to
        // null. For example, n = 3 keeps only the given bitmap.
        if ((n & 1) != 0) {
            text3 = "";
        }
        int color3 = (n & 2) != 0 ? UIUtils.getColor(R.color.white) : color1;
        Bitmap btp3 = (n & 4) != 0 ? null : btp1;
        this.text = text3;
        this.color = color3;
        this.bitmap = btp3;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StickerTextModel)) {
            return false;
        } else {
            StickerTextModel model = (StickerTextModel)other;
            if (!Intrinsics.areEqual(this.text, model.text)) {
                return false;
            } else if (this.color != model.color) {
                return false;
            } else {
                return Intrinsics.areEqual(this.bitmap, model.bitmap);
            }
        }
    }

    /**
     * A null bitmap adds 0. text is dereferenced directly, so it must be non-null.
     */
    @Override
    public int hashCode() {
        int result = this.text.hashCode();
        result *= 31;
        result = StringUtils2.addHash(this.color, result, 31);
        Bitmap btp = this.bitmap;
        int result2 = 0;
        if (btp != null) {
            result2 = btp.hashCode();
        }
        return result + result2;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils2.newBuilder("StickerTextModel(text=");
        sb.append(this.text);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", btp=");
        sb.append(this.bitmap);
        sb.append(')');
        return sb.toString();
    }
}
