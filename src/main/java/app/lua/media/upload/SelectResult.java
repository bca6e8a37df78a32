/*
 * Immutable result of a media selection, holding a success flag, the chosen upload model and a
 * prediction string, with value-based equality.
 */
package app.lua.media.upload;

import com.pelrotia.tietie.camera.UploadModel;

import kotlin.jvm.internal.Intrinsics;

public final class SelectResult {

    public final boolean success;

    public final UploadModel resource;
    public final String predictInfo;


    public SelectResult(boolean success, UploadModel resource, String predictInfo) {
        this.success = success;
        this.resource = resource;
        this.predictInfo = predictInfo;
    }

    /**
     * Uses an empty string so predictInfo is never null here, which hashCode relies on.
     */
    public SelectResult() {
        this(false, null, "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SelectResult)) return false;
        SelectResult other = (SelectResult) obj;
        if (success != other.success) return false;
        // Intrinsics.areEqual tolerates nulls on either side.
        if (!Intrinsics.areEqual(resource, other.resource)) return false;
        if (!Intrinsics.areEqual(predictInfo, other.predictInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (success ? 1 : 0);
        result = 31 * result + (resource == null ? 0 : resource.hashCode());
        // For success true, a null resource and an empty predictInfo this yields 961.
        result = 31 * result + predictInfo.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SelectResult(success=")
                .append(success).append(", ")
                .append("resource=")
                .append(resource).append(", ")
                .append("predictInfo=").append(predictInfo).append(')');
        return builder.toString();
    }


}
