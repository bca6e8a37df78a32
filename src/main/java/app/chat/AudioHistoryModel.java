/*
 * Value holder for one nullable Integer that Gson fills from the JSON key "has". Equality and hash
 * depend only on that value, so two instances holding null are equal and both hash to 0.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AudioHistoryModel {
    @SerializedName("has")
    public Integer has = null;

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioHistoryModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(has, ((AudioHistoryModel) obj).has)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Integer num = this.has;
        if (num == null) {
            return 0;
        }
        return num.hashCode();
    }

    public final String toString() {
        return new StringBuilder("AudioHistoryModel(has=").append(has).append(')').toString();
    }
}
