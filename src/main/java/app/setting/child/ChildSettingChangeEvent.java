/*
 * Immutable record of one change to a child setting: a parent key, a child key and an int value.
 * Equality, hashing and the text form all depend on those three fields. Both keys are checked for
 * null when the object is built.
 */
package app.setting.child;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class ChildSettingChangeEvent {
    public final String parentKey;
    public final String childKey;
    public final int value;

    public ChildSettingChangeEvent(String parentKey, String childKey, int value) {
        Intrinsics.checkNotNullParameter(parentKey, "parentKey");
        Intrinsics.checkNotNullParameter(childKey, "childKey");
        this.parentKey = parentKey;
        this.childKey = childKey;
        this.value = value;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChildSettingChangeEvent) {
                ChildSettingChangeEvent other = (ChildSettingChangeEvent) o;
                // Two events are equal only when both keys are equal strings and the ints are
                // identical.
                if (Intrinsics.areEqual(this.parentKey, other.parentKey) && Intrinsics.areEqual(this.childKey, other.childKey) && this.value == other.value) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int parentHash = this.parentKey.hashCode();
        // The parent hash is multiplied by 31 before the child key is mixed in, so swapping the
        // two keys usually changes the result.
        int hash = StringUtils2.appendHash(this.childKey, parentHash * 31, 31);
        // Integer.hashCode of an int is the int itself. With equal keys, an event with value 3
        // therefore hashes exactly 2 higher than one with value 1.
        return hash + Integer.hashCode(this.value);
    }

    public String toString() {
        // Appends the class name and each field label in order, then hands the value and the
        // closing parenthesis to the helper to finish the text.
        return StringUtils2.appendEnd(StringUtils2.builder("ChildSettingChangeEvent(parentKey=").append(this.parentKey).append(", childKey=").append(this.childKey).append(", value="), this.value, ')');
    }
}
