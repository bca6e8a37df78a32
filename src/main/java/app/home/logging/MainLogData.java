/*
 * Pairs a source tag with extra string key-value pairs for one logged event. Equality and hashing
 * cover both fields. MainLogger stores one of these per event and flattens it into request
 * parameters.
 */
package app.home.logging;

import app.text.StringUtils2;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MainLogData {

    public String source;
    public Map<String, String> extra;

    /**
     * Default-argument constructor. Bit 1 of mask replaces source with an empty string and bit 2
     * replaces extra with an empty map, whatever was passed. The non-null checks run only after
     * that, so nulls are allowed for masked arguments.
     */
    public MainLogData(String source, Map extra, int mask) {
        if ((mask & 1) != 0) {
            source = "";
        }

        if ((mask & 2) != 0) {
            extra = MapsKt.emptyMap();
        }

        Intrinsics.checkNotNullParameter(source, "source");

        Intrinsics.checkNotNullParameter(extra, "extra");

        this.source = source;

        this.extra = extra;
    }

    public MainLogData(String source, Map<String, String> extra) {

        Intrinsics.checkNotNullParameter(source, "source");

        Intrinsics.checkNotNullParameter(extra, "extra");

        this.source = source;

        this.extra = extra;

    }

    /**
     * Mask 3 sets both bits, giving source "" and an empty extra map.
     */
    public MainLogData() {
        this(null, null, 3);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MainLogData)) return false;
        MainLogData other = (MainLogData) o;
        if (!Intrinsics.areEqual(source, other.source)) return false;
        if (!Intrinsics.areEqual(extra, other.extra)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both fields directly, relying on the constructors' non-null checks; a
        // later null assigned to either public field would throw here.
        int result = source.hashCode();
        result = result * 31 + extra.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils2.newBuilder("MainLogData(source=");
        sb.append(source).append(", extra=").append(extra).append(')');
        return sb.toString();
    }
}
