/*
 * Session-list entry wrapping one recommendation model. Equality, hash and text all delegate to
 * that model. Its id, "RecommendListSession", and its sort time come from ChatSession, so every
 * instance shares them.
 */
package app.session.model;

import com.pelrotia.tietie.friend.RecommendModelV2;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendListSession extends ChatSession {

    public final RecommendModelV2 recommendModel;

    public RecommendListSession(RecommendModelV2 recommendModel) {
        super();
        this.recommendModel = recommendModel;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecommendListSession)) {
            return false;
        }
        return Intrinsics.areEqual(this.recommendModel, ((RecommendListSession) obj).recommendModel);
    }

    @Override 
    public int hashCode() {
        // recommendModel is dereferenced here, so a null model makes hashCode throw, while equals
        // still handles null through areEqual.
        return this.recommendModel.hashCode();
    }

    @Override 
    public String toString() {
        // The printed label reads recommendModelV2 even though the field is named recommendModel.
        StringBuilder sb = new StringBuilder("RecommendListSession(recommendModelV2=");
        sb.append(this.recommendModel);
        sb.append(')');
        return sb.toString();
    }
}
