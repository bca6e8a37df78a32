/*
 * Replaces every {user} placeholder, case-sensitively, with the captured user id. For example,
 * with id 42, a/{user}/b becomes a/42/b. A null input fails the check.
 */
package app.crash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class UserPlaceholderReplacer extends Lambda implements Function1 {
    public final /* synthetic */ String $userId;

    public UserPlaceholderReplacer(String userId) {
        super(1);
        this.$userId = userId;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullExpressionValue(str, "it");
        return StringsKt.replace(str, "{user}", this.$userId, false);
    }
}
