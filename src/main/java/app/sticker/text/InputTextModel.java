/*
 * Value holder pairing typed text with its InputTextColorModel and a picture path. equals compares
 * the three fields in order and accepts nulls, and toString lists them by name.
 */
package app.sticker.text;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class InputTextModel {
    public String text;
    public InputTextColorModel model;
    public String picPath;
    /**
     * hashCode needs text, model and picPath to be non-null, even though equals handles nulls.
     */
    public InputTextModel(String text, InputTextColorModel model, String picPath) {
        this.text = text;
        this.model = model;
        this.picPath = picPath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InputTextModel)) {
            return false;
        } else {
            InputTextModel model = (InputTextModel)other;
            if (!Intrinsics.areEqual(this.text, model.text)) {
                return false;
            } else if (!Intrinsics.areEqual(this.model, model.model)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.picPath, model.picPath);
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each field directly, so a null field throws NullPointerException here.
        int result = this.text.hashCode();
        result *= 31;
        // Each step is (field hash plus running result) times 31, and picPath's hash is added last
        // without a multiplier.
        result = (this.model.hashCode() + result) * 31;
        return result + this.picPath.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils2.newBuilder("InputTextModel(text=");
        sb.append(text);
        sb.append(", model=");
        sb.append(model);
        sb.append(", picPath=");
        return StringUtils2.buildWithString(sb, picPath, ')');
    }
}
