/*
 * Value holder for the color style of the text input screen: background, text, hint and title
 * colors plus a back icon. Equality compares all five ints, and hashCode and toString are built
 * from the same fields in the same order.
 */
package app.sticker.text;

import app.text.StringUtils2;

public final class InputTextColorModel {
    /**
     * The fields are mutable, so changing one after the model is used as a hash key changes its
     * hash.
     */
    public int bgColor;
    public int textColor;
    public int hintColor;
    public int titleColor;
    public int backIcon;

    public InputTextColorModel(int bgColor, int textColor, int hintColor, int titleColor, int backIcon) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.titleColor = titleColor;
        this.backIcon = backIcon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InputTextColorModel)) {
            return false;
        } else {
            InputTextColorModel model = (InputTextColorModel)other;
            if (this.bgColor != model.bgColor) {
                return false;
            } else if (this.textColor != model.textColor) {
                return false;
            } else if (this.hintColor != model.hintColor) {
                return false;
            } else if (this.titleColor != model.titleColor) {
                return false;
            } else {
                return this.backIcon == model.backIcon;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash starts from bgColor times 31, then folds in textColor, hintColor and titleColor
        // through StringUtils2.addHash with multiplier 31, and adds backIcon last.
        int result = Integer.hashCode(this.bgColor);
        result *= 31;
        result = StringUtils2.addHash(this.textColor, result, 31);
        result = StringUtils2.addHash(this.hintColor, result, 31);
        result = StringUtils2.addHash(this.titleColor, result, 31);
        return result + Integer.hashCode(this.backIcon);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils2.newBuilder("InputTextColorModel(bgColor=");
        sb.append(bgColor);
        sb.append(", textColor=");
        sb.append(textColor);
        sb.append(", hintColor=");
        sb.append(hintColor);
        sb.append(", titleColor=");
        sb.append(titleColor);
        sb.append(", backIcon=");
        // The output has the form InputTextColorModel(bgColor=…, …, backIcon=…), closed by the ')'
        // passed here.
        return StringUtils2.buildWithInt(sb, backIcon, ')');
    }
}
