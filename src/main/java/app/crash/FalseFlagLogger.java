/*
 * Adapts a two-argument (message, flag) logger into the one-argument logger the repair steps
 * expect. It always passes false as the flag, so only the final call made in SaviorJobSuspend
 * carries true. A null message fails the parameter check.
 */
package app.crash;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FalseFlagLogger extends Lambda implements Function1 {
    public final /* synthetic */ Function2<String, Boolean, Unit> $logger;

    public FalseFlagLogger(Function2<? super String, ? super Boolean, Unit> logger) {
        super(1);
        this.$logger = (Function2<String, Boolean, Unit>) logger;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "str");
        this.$logger.invoke(str, false);
        return Unit.INSTANCE;
    }
}
