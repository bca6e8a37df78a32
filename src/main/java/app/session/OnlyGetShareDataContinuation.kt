/*
 * Fetches the share code through a new SessionRepository each time it is invoked.
 */
package app.session

import app.session.repository.SessionRepository

class OnlyGetShareDataContinuation(
  private val viewModel: SessionListViewModel,
) {
  suspend operator fun invoke() {
      SessionRepository().getShareCodeV2()
  }
}
