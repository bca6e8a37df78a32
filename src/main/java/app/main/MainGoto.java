/*
 * Value describing a navigation target for the main page. It pairs a target string, which defaults
 * to "{}", with an intercepted flag that can be changed after construction. Equality and hashing
 * use both fields.
 */
package app.main;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class MainGoto {
    public boolean isIntercepted;

    public final String target;

    // Bit 1 of mask defaults isIntercepted, bit 2 defaults target
    public MainGoto(boolean isIntercepted, String target, int mask) {
        // The mask stands in for default arguments. Mask 3, which the no-argument constructor
        // passes, gives false and "{}". Mask 1 keeps the given target. A null target passes the
        // check below only when bit 2 is set.
        if ((mask & 1) != 0) {
            isIntercepted = false;
        }
        if ((mask & 2) != 0) {
            target = "{}";
        }
        Intrinsics.checkNotNullParameter(target, "goto");
        this.isIntercepted = isIntercepted;
        this.target = target;
    }

    public MainGoto() {
        this(false, null, 3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainGoto)) {
            return false;
        }
        MainGoto mainGoto = (MainGoto) obj;
        // isIntercepted is mutable, so an instance's equality and hash can change after it has
        // been put in a hashed collection.
        if (this.isIntercepted != mainGoto.isIntercepted) {
            return false;
        }
        if (!Intrinsics.areEqual(this.target, mainGoto.target)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int interceptedHash;
        boolean intercepted = this.isIntercepted;
        if (intercepted) {
            interceptedHash = 1;
        } else {
            interceptedHash = intercepted ? 1 : 0;
        }
        // Gives the target hash plus 31 when intercepted, otherwise the target hash alone. For
        // example, "{}" hashes to 3938, so a default instance gives 3938, and 3969 once
        // intercepted.
        return this.target.hashCode() + (interceptedHash * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder2 = StringUtils2.builder("MainGoto(isIntercepted=");
        builder2.append(this.isIntercepted);
        builder2.append(", goto=");
        // The text form labels the target as "goto".
        return StringUtils2.appendStr(builder2, this.target, ')');
    }
}
