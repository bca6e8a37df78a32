/*
 * Immutable pair of settings: whether extra user info is shown, and an optional function that maps
 * a string to a role. The no-argument constructor gives false and no function.
 */
package app.im.message;

import text.builder.StringBuilders;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Options {
    public final boolean hasShowUserExtra;
    public final Function1<String, String> getRole;

    public Options() {
        this(false, null);
    }

    public Options(boolean hasShowUserExtra, Function1<? super String, String> getRole) {
        this.hasShowUserExtra = hasShowUserExtra;
        this.getRole = (Function1<String, String>) getRole;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Options)) {
            return false;
        }
        Options options = (Options) other;
        // getRole is compared with its own equals, which for a lambda without an overridden equals
        // means the same object is required.
        return this.hasShowUserExtra == options.hasShowUserExtra && Intrinsics.areEqual(this.getRole, options.getRole);
    }

    @Override
    public int hashCode() {
        boolean showExtra = this.hasShowUserExtra;
        int i = showExtra ? 1 : 0;
        // For example, true with no function hashes to 31, while false with a function gives that
        // function's hash.
        return (this.getRole == null ? 0 : this.getRole.hashCode()) + (i * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.newBuilder("Options(hasShowUserExtra=");
        builder.append(this.hasShowUserExtra);
        builder.append(", getRole=");
        builder.append(this.getRole);
        builder.append(')');
        return builder.toString();
    }
}
