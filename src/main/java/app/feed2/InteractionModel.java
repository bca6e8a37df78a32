/*
 * Mutable pair of a long timesec and an int num, with value equality over both fields, a hash that
 * matches it, and a text form built from both fields.
 */
package app.feed2;

import app.text.StringUtils2;

public final class InteractionModel {
    public long timesec;
    public int num;

    public InteractionModel() {
        this(0L, 0);
    }

    public InteractionModel(long timesec, int num) {
        this.timesec = timesec;
        this.num = num;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InteractionModel)) {
            return false;
        }
        if (this.timesec != ((InteractionModel) other).timesec) {
            return false;
        }
        if (this.num != ((InteractionModel) other).num) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines num's hash with 31 times timesec's hash, wrapping on int overflow; for timesec
        // 1 and num 2 the result is 2 + 31 * 1 = 33.
        return Integer.hashCode(this.num) +
                (Long.hashCode(this.timesec) * 31);
    }

    public String toString() {
        StringBuilder toStringBuilder = StringUtils2.newBuilder("InteractionModel(timesec=");
        toStringBuilder.append(this.timesec);
        toStringBuilder.append(", num=");
        return StringUtils2.appendIntAndFinish(toStringBuilder, this.num, ')');
    }
}
