package app.cache.sync;

import p.b0.MatchResult;
import p.w.b.Function1;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

public final class VersionSuffixMapper extends Lambda implements Function1 {
    public static final VersionSuffixMapper INSTANCE = new VersionSuffixMapper();

    public VersionSuffixMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        Intrinsics.e(matchResult, "matchResult");
        // Prefixes the first element with "/v-". For example, "12" becomes "/v-12".
        return "/v-" + matchResult.a().get(0);
    }
}
