/*
 * ApiException subtype for publish failures, built from a non-null message and an error code.
 */
package app.publish;

import app.di.ApiException;

import kotlin.jvm.internal.Intrinsics;

public final class PublishError extends ApiException {
    public PublishError(String errorMessage, int errorCode, Object extra, int extraMask) {
        super(errorMessage, errorCode, null, null, 8);
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        int defaultMask = extraMask & 4;
    }
}
