package app.crash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless instance that trims a non-null string (kotlin's trim). Null input fails the check.
 */
public final class TrimFunction extends Lambda implements Function1 {
    public static final TrimFunction INSTANCE = new TrimFunction();

    public TrimFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        return kotlin.text.StringsKt.trim((CharSequence) str).toString();
    }
}
