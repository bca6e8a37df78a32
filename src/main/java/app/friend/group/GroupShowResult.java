/*
 * Outcome of a group operation: a success flag plus an optional ApiException, with value-based
 * equals, hashCode and toString. ResultPoster builds the failure case.
 */
package app.friend.group;

import app.di.ApiException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class GroupShowResult {
    @Nullable
    public ApiException exception;
    public boolean isSuccess;

    public GroupShowResult(boolean isSuccess, @Nullable ApiException exception) {
        this.isSuccess = isSuccess;
        this.exception = exception;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GroupShowResult)) {
            return false;
        }
        GroupShowResult seq = (GroupShowResult) other;
        if (this.isSuccess != seq.isSuccess) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exception, seq.exception)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as successBit * 31 + exception hash. For example, success with no
        // exception gives 1 * 31 + 0 = 31, and failure with no exception gives 0.
        int successBit = this.isSuccess ? 1 : 0;
        int result = successBit;
        int hash = result * 31;
        ApiException exception = this.exception;
        hash = hash + (exception == null ? 0 : exception.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // The printed label is "Result", not the class name.
        return "Result(isSuccess=" + this.isSuccess + ", exception=" + this.exception + ')';
    }
}
