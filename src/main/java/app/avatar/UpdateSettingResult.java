/*
 * Immutable record of a setting update: key, int value and a success flag. equals compares all
 * three fields, and hashCode mixes them with multiplier 31.
 */
package app.avatar;

import kotlin.jvm.internal.Intrinsics;


public final class UpdateSettingResult {
    public final String key;
    public final boolean isSuc;
    public final int value;

    public UpdateSettingResult(String key, int value, boolean isSuc) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.value = value;
        this.isSuc = isSuc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateSettingResult)) {
            return false;
        }
        UpdateSettingResult updateSettingResult = (UpdateSettingResult) obj;
        if (!Intrinsics.areEqual(this.key, updateSettingResult.key)) {
            return false;
        }
        if (this.value != updateSettingResult.value) {
            return false;
        }
        return this.isSuc == updateSettingResult.isSuc;
    }

    @Override
    public int hashCode() {
        // For key "a" (hash 97), value 5 and isSuc true: 97*31 = 3007, (3007+5)*31 = 93372, plus 1
        // gives 93373. The int arithmetic wraps on overflow.
        int hashCode = this.key.hashCode() * 31;
        int mixed = (hashCode + this.value) * 31;
        int suc = this.isSuc ? 1 : 0;
        return mixed + (suc != 0 ? 1 : suc);
    }

    @Override
    public String toString() {
        // Prints "UpdateSettingResultModel(key=..., value=..., isSuc=...)".
        StringBuilder builder = new StringBuilder("UpdateSettingResultModel(key=");
        builder.append(this.key);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(", isSuc=");
        return builder.append(this.isSuc).append(')').toString();
    }
}
