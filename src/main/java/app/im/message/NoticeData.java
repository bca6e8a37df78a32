/*
 * Gson-mapped notice payload with show, text and url keys, compared and hashed by all three
 * fields. The no-arg constructor, which Gson uses when reading JSON, starts every field at null so
 * absent keys stay null.
 */
package app.im.message;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeData {
    @SerializedName("show")
    public String show;
    /**
     * 内容
     */
    @SerializedName("text")
    public String text;
    @SerializedName("url")
    public String url;

    /**
     * 仅 text 取自参数（mask 第 2 位置位时为 null），其余字段始终为 null
     */
    public NoticeData(String show, String text, String url, int mask) {
        this.show = null;
        // Example: new NoticeData("a", "b", "c", 0) gives show null, text "b", url null. With mask
        // 7, which has bit 2 set, text is null too.
        this.text = (mask & 2) != 0 ? null : text;
        this.url = null;
    }

    public NoticeData() {
        this((String)null, (String)null, (String)null, 7);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NoticeData)) {
            return false;
        } else {
            NoticeData that = (NoticeData) other;
            if (!Intrinsics.areEqual(this.show, that.show)) {
                return false;
            } else if (!Intrinsics.areEqual(this.text, that.text)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.url, that.url);
            }
        }
    }

    @Override
    public int hashCode() {
        // Null fields hash to 0 and each step multiplies by 31, so a NoticeData with only text set
        // hashes to text.hashCode() * 31.
        int result = this.show == null ? 0 : this.show.hashCode();
        result = result * 31 + (this.text == null ? 0 : this.text.hashCode());
        return result * 31 + (this.url == null ? 0 : this.url.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label reads showText, although the field is named show.
        sb.append("NoticeData(showText=");
        sb.append(this.show);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(')');
        return sb.toString();
    }
}
