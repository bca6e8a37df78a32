/*
 * ApiException subtype for publish failures with two constructors. The three-argument one passes
 * extra on to ApiException, while the four-argument one passes null in its place.
 */
package app.publish;

import app.di.ApiException;

import kotlin.jvm.internal.Intrinsics;

public final class PublishException extends ApiException {
    public PublishException(String errorMessage, int errorCode, Object extra, int extraMask) {
        super(errorMessage, errorCode, null, null, 8);
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        int defaultMask = extraMask & 4;
    }

    public PublishException(String errorMessage, int errorCode, Object extra) {
        super(errorMessage, errorCode, extra, null, 8);
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    }
}
