/*
 * Gson-mapped holder for a single access token, with value equality based only on that token.
 */
package app.im;

import com.google.gson.annotations.SerializedName;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class ImTokenModel {

    /**
     * Gson fills this from the JSON key "accessToken", and it stays null when the key is absent.
     */
    @SerializedName("accessToken")
    public String accessToken = null;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImTokenModel)) {
            return false;
        }
        return Intrinsics.areEqual(this.accessToken, ((ImTokenModel) obj).accessToken);
    }

    /**
     * A null token hashes to 0, which matches equals treating two null tokens as equal.
     */
    public int hashCode() {
        String token = this.accessToken;
        if (token == null) {
            return 0;
        }
        return token.hashCode();
    }

    public String toString() {
        StringBuilder sb = StringUtils2.builder("IMTokenModel(accessToken=");
        return StringUtils2.finishWithValue(sb, this.accessToken, ')');
    }
}
