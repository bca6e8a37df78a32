/*
 * Value holder for sticker text: the text itself, its color, and an optional rendered bitmap. A
 * bitmask constructor fills any argument with a default, text "", the white color resource, or a
 * null bitmap, and the no-argument constructor uses all three defaults. equals compares all three
 * fields, and hashCode combines them in the same order.
 */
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
    public String text;
    public int color;
    public Bitmap bitmap;

    public StickerTextModel(String text, int color, Bitmap bitmap) {
        this.text = text;
        this.color = color;
        this.bitmap = bitmap;
    }

    public StickerTextModel() {
        // Mask 7 sets bits 1, 2 and 4, so every argument passed here is ignored in favour of its
        // default.
        this(null, 0, null, 7);
    }

    /**
     * n 的每一位表示对应参数使用默认值
     */
    public StickerTextModel(String text, int color, Bitmap bitmap, int n) {
        String resolvedText = text;
        // Bit 1 replaces text with "", bit 2 replaces color with white, and bit 4 replaces bitmap
        // with null; for example n = 5 gives text "" and a null bitmap but keeps the passed color.
        if ((n & 1) != 0) {
            resolvedText = "";
        }
        int resolvedColor = (n & 2) != 0 ? UIUtils.getColor(R.color.white) : color;
        Bitmap resolvedBitmap = (n & 4) != 0 ? null : bitmap;
        this.text = resolvedText;
        this.color = resolvedColor;
        this.bitmap = resolvedBitmap;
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

    @Override
    public int hashCode() {
        // text must be non-null here; a constructor call with bit 1 clear and a null text makes
        // this throw NullPointerException.
        int result = this.text.hashCode();
        result *= 31;
        result = StringUtils2.addHash(this.color, result, 31);
        Bitmap btp = this.bitmap;
        // A null bitmap contributes 0 to the hash.
        int bitmapHash = 0;
        if (btp != null) {
            bitmapHash = btp.hashCode();
        }
        return result + bitmapHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils2.newBuilder("StickerTextModel(text=");
        sb.append(this.text);
        sb.append(", color=");
        sb.append(this.color);
        // The bitmap is printed under the label btp.
        sb.append(", btp=");
        sb.append(this.bitmap);
        sb.append(')');
        return sb.toString();
    }
}
