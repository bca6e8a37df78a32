/*
 * Wraps a single PublishResult with value semantics. Equality and the hash code delegate to the
 * result, and toString prints it as PublishResponse(result=...).
 */
package app.publish;

import app.text.StringUtils2;

import com.pelrotia.tietie.upload.PublishResult;

import kotlin.jvm.internal.Intrinsics;

public final class PublishResponse {

    public PublishResult result;

    public PublishResponse(PublishResult result) {
        // Rejects a null result at construction, which lets hashCode call result.hashCode
        // directly.
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublishResponse)) {
            return false;
        }
        PublishResponse that = (PublishResponse) other;
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder startBuilder = StringUtils2.startBuilder("PublishResponse(result=");
        startBuilder.append(this.result);
        startBuilder.append(')');
        return startBuilder.toString();
    }
}
