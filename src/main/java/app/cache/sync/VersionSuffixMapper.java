/*
 * Maps a regex MatchResult to /v- followed by the whole matched text, which is group 0. Example: a
 * match of 3.2 yields /v-3.2.
 */
package app.cache.sync;

import kotlin.text.MatchResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VersionSuffixMapper extends Lambda implements Function1 {
    public static final VersionSuffixMapper INSTANCE = new VersionSuffixMapper();

    public VersionSuffixMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        Intrinsics.checkNotNullParameter(matchResult, "matchResult");
        return "/v-" + matchResult.getGroupValues().get(0);
    }
}
