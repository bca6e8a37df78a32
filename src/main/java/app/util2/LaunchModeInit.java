/*
 * A no-argument Kotlin function object whose shared instance reports the launch mode to
 * RiskReporter, sending launch when a user session exists and guest otherwise.
 */
package app.util2;

import app.login.UserKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchModeInit extends Lambda implements Function0 {
    public static final LaunchModeInit INSTANCE = new LaunchModeInit();

    public LaunchModeInit() {
        super(0);
    }

    // reports the launch mode only once
    @Override
    public Object invoke() {
        // The flag is set before reporting, so a report that throws is not retried.
        if (!RiskReporter.INSTANCE.getInitialized()) {
            RiskReporter.INSTANCE.setInitialized(true);
            RiskReporter.reportRisk(UserKt.hasSession() ? "launch" : "guest");
        }
        return Unit.INSTANCE;
    }
}
