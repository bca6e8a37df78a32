/*
 * Executor type that UseCase wraps with Schedulers.from to subscribe on.
 */
package app.domain.scheduling;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
