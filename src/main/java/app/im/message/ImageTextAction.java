/*
 * Gson-mapped image-and-text jump payload with value equality over its three fields. Both
 * ImageTextActionMessage and ImageTextActionV2Message store it.
 */
package app.im.message;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 图文跳转自定义消息体
 */
public final class ImageTextAction {
    /**
     * Fields start null, so keys missing from the JSON stay null after Gson fills the object.
     */
    @SerializedName("text")
    public String text = null;
    @SerializedName("thumbUrl")
    public String thumbUrl = null;
    /**
     * The JSON key goto cannot be a Java field name because goto is a reserved word, so it maps to
     * gotoAction.
     */
    @SerializedName("goto")
    public String gotoAction = null;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImageTextAction)) {
            return false;
        } else {
            ImageTextAction that = (ImageTextAction) other;
            // Intrinsics.areEqual accepts null on either side without throwing, so two instances
            // with all fields null are equal.
            if (!Intrinsics.areEqual(this.text, that.text)) {
                return false;
            } else if (!Intrinsics.areEqual(this.thumbUrl, that.thumbUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.gotoAction, that.gotoAction);
            }
        }
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier fold as the other payloads, with null adding 0. For example, an
        // instance with only gotoAction set hashes to gotoAction.hashCode().
        int result = this.text == null ? 0 : this.text.hashCode();
        result = result * 31 + (this.thumbUrl == null ? 0 : this.thumbUrl.hashCode());
        return result * 31 + (this.gotoAction == null ? 0 : this.gotoAction.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImageTextAction(text=");
        sb.append(this.text);
        sb.append(", thumbUrl=");
        sb.append(this.thumbUrl);
        sb.append(", gotoAction=");
        sb.append(this.gotoAction);
        sb.append(')');
        return sb.toString();
    }
}
