/*
 * Immutable pair of a parsed share-code model and the code text it came from. The constructor
 * rejects nulls for both. Equality and hashing cover both fields.
 */
package app.friend;

import com.pelrotia.tietie.friend.ParseCodeModel;

import kotlin.jvm.internal.Intrinsics;

public final class ParseCodeResult {
    public final ParseCodeModel userInfo;
    public final String shareCode;

    public ParseCodeResult(ParseCodeModel userInfo, String shareCode) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        // Because both fields are checked here, hashCode and toString can use them without null
        // checks.
        Intrinsics.checkNotNullParameter(shareCode, "shareCode");
        this.userInfo = userInfo;
        this.shareCode = shareCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParseCodeResult)) {
            return false;
        }
        ParseCodeResult parseCodeResult = (ParseCodeResult) other;
        if (!Intrinsics.areEqual(this.userInfo, parseCodeResult.userInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareCode, parseCodeResult.shareCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as userInfo's hash times 31 plus shareCode's hash. For example, a userInfo hash
        // of 2 and shareCode "a" (97) give 62 + 97 = 159.
        return this.shareCode.hashCode() + (this.userInfo.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ParseCodeResult(userInfo=");
        builder.append(this.userInfo);
        builder.append(", shareCode=");
        return builder.append(this.shareCode).append(')').toString();
    }
}
