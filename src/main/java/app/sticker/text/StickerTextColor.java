/*
 * Value holder for one sticker text color and whether it is the selected one. equals and hashCode
 * use both fields, so the same color compares unequal once its isSelect flag differs.
 */
package app.sticker.text;

import app.text.StringUtils2;

public final class StickerTextColor {
    public final int color;
    /**
     * Mutable selection flag; changing it also changes equals and hashCode.
     */
    public boolean isSelect;
    public StickerTextColor(int color, boolean isSelect) {
        this.color = color;
        this.isSelect = isSelect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StickerTextColor)) {
            return false;
        } else {
            StickerTextColor stc = (StickerTextColor)other;
            if (this.color != stc.color) {
                return false;
            } else {
                return this.isSelect == stc.isSelect;
            }
        }
    }

    @Override
    public int hashCode() {
        // Color hash times 31 plus 1 if selected; for example color 2 selected gives 2 × 31 + 1 =
        // 63.
        int result = Integer.hashCode(this.color);
        result *= 31;
        result += isSelect ? 1 : 0;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils2.newBuilder("StickerTextColor(color=");
        sb.append(color);
        sb.append(", isSelect=");
        return StringUtils2.buildWithBoolean(sb, isSelect, ')');
    }
}
