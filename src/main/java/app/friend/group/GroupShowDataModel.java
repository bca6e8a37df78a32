/*
 * Pairs a share code with its parsed code model. Equality and hashing look only at the code
 * model's inviter, so two instances with different share codes but the same inviter compare equal.
 */
package app.friend.group;

import com.pelrotia.tietie.friend.ParseCodeModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupShowDataModel {
    public final String shareCode;

    public final ParseCodeModel codeModel;

    public GroupShowDataModel(@NotNull String shareCode, @NotNull ParseCodeModel codeModel) {
        this.shareCode = shareCode;
        this.codeModel = codeModel;
    }

    @Override
    public boolean equals(@Nullable Object whatever) {
        return whatever instanceof GroupShowDataModel && Intrinsics.areEqual(this.codeModel.getInviter(), ((GroupShowDataModel) whatever).codeModel.getInviter());
    }

    @Override
    public int hashCode() {
        String inviter = codeModel.getInviter();
        // A null inviter hashes to 0, which agrees with equals, where two null inviters count as
        // equal.
        return inviter != null ? inviter.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GroupShowDataModel(shareCode=" + this.shareCode + ", codeModel=" + this.codeModel + ')';
    }
}
