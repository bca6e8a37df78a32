/*
 * Shared stateless function. Kotlin trim removes characters for which isWhitespace is true from
 * both ends, e.g. "  a b " becomes "a b".
 */
package app.crash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same body as TrimFunction: a non-null string is trimmed.
 */
public final class TrimFunctionAlt extends Lambda implements Function1 {
    public static final TrimFunctionAlt INSTANCE = new TrimFunctionAlt();

    public TrimFunctionAlt() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        return kotlin.text.StringsKt.trim((CharSequence) str).toString();
    }
}
