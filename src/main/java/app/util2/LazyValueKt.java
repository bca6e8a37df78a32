package app.util2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public
final class LazyValueKt {
    // Computed once on first access by running the coroutine blocking; failures yield an empty string
    public static final Lazy cachedValue = com.xiaomi.push.service.o_2.a.e0(
            new Function0<String>() {
                @Override
                public String invoke() {
                    String ua = "";
                    try {
                        ua = (String) com.xiaomi.push.service.o_2.a.H0(null, new UserAgentCoroutine(null), 1, null);
                    } catch (Exception e) {}

                    // A null result also becomes an empty string, so the getter never returns
                    // null.
                    return  ua != null ? ua: "";
                }
            }
    );

    public static final String getCachedString() {
        return (String) cachedValue.getValue();
    }
}
