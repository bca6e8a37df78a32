package app.shared.core.friend

import kotlinx.coroutines.Job

/** Holds the send-request dialog's running request. */
class RequestHelper {
    var requestJob: Job? = null
}
