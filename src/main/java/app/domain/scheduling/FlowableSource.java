/*
 * Supplies the Scheduler that UseCase.execute passes to observeOn.
 */
package app.domain.scheduling;

import io.reactivex.Scheduler;

public interface FlowableSource {
  Scheduler createFlowable();
}
