/*
 * Gson-mapped payload for feed-action custom messages: seven nullable fields, with equals,
 * hashCode and toString built over all of them. The bit-mask constructor chooses which arguments
 * to drop. The no-arg constructor passes 127, so every field starts null. Gson uses that no-arg
 * constructor when parsing, so keys missing from the JSON stay null.
 */
package app.im.message;

import com.google.gson.annotations.SerializedName;
import com.pelrotia.tietie.imsdk.message.TailData;
import kotlin.jvm.internal.Intrinsics;

public final class FeedActionData {
    /**
     * Two JSON keys differ from their field names: goto is read into gotoAction and id into
     * actionId.
     */
    @SerializedName("tail")
    public TailData tail;
    @SerializedName("text")
    public String text;
    @SerializedName("thumbUrl")
    public String thumbUrl;
    /**
     * 来源
     */
    @SerializedName("source")
    public String source;
    @SerializedName("goto")
    public String gotoAction;
    @SerializedName("feedId")
    public String feedId;
    @SerializedName("id")
    public String actionId;

    /**
     * mask 中置位的参数取 null；actionId 始终为 null
     */
    public FeedActionData(TailData tail, String text, String thumbUrl, String source, String gotoAction, String feedId, String actionId, int mask) {
        // Mask bits map to the arguments in order: 1 tail, 2 text, 4 thumbUrl, 8 source, 0x10
        // gotoAction, 0x20 feedId. For example, mask 5 nulls tail and thumbUrl and keeps the other
        // four.
        this.tail = (mask & 1) != 0 ? null : tail;
        this.text = (mask & 2) != 0 ? null : text;
        this.thumbUrl = (mask & 4) != 0 ? null : thumbUrl;
        this.source = (mask & 8) != 0 ? null : source;
        this.gotoAction = (mask & 0x10) != 0 ? null : gotoAction;
        this.feedId = (mask & 0x20) != 0 ? null : feedId;
        this.actionId = null;
    }

    public FeedActionData() {
        // 127 is 0x7F, which sets every bit from 1 to 0x40, so all six masked arguments are
        // dropped. They are passed as null anyway, so the fields come out null under any mask.
        this(null, null, null, null, null, null, null, 127);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeedActionData)) {
            return false;
        } else {
            FeedActionData that = (FeedActionData) other;
            // Fields are compared in declaration order with the null-tolerant Intrinsics.areEqual,
            // and the method returns false at the first mismatch.
            if (!Intrinsics.areEqual(this.tail, that.tail)) {
                return false;
            } else if (!Intrinsics.areEqual(this.text, that.text)) {
                return false;
            } else if (!Intrinsics.areEqual(this.thumbUrl, that.thumbUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.source, that.source)) {
                return false;
            } else if (!Intrinsics.areEqual(this.gotoAction, that.gotoAction)) {
                return false;
            } else if (!Intrinsics.areEqual(this.feedId, that.feedId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.actionId, that.actionId);
            }
        }
    }

    @Override
    public int hashCode() {
        // A 31-based fold over the seven fields in the same order as equals, with null counting as
        // 0, so equal objects get equal hashes.
        int result = this.tail == null ? 0 : this.tail.hashCode();
        result = result * 31 + (this.text == null ? 0 : this.text.hashCode());
        result = result * 31 + (this.thumbUrl == null ? 0 : this.thumbUrl.hashCode());
        result = result * 31 + (this.source == null ? 0 : this.source.hashCode());
        result = result * 31 + (this.gotoAction == null ? 0 : this.gotoAction.hashCode());
        result = result * 31 + (this.feedId == null ? 0 : this.feedId.hashCode());
        return result * 31 + (this.actionId == null ? 0 : this.actionId.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed labels differ from the code: the prefix is FeedAction, and actionId prints
        // as id.
        sb.append("FeedAction(tail=");
        sb.append(this.tail);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", thumbUrl=");
        sb.append(this.thumbUrl);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", gotoAction=");
        sb.append(this.gotoAction);
        sb.append(", feedId=");
        sb.append(this.feedId);
        sb.append(", id=");
        sb.append(this.actionId);
        sb.append(')');
        return sb.toString();
    }
}
