package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ActionReceiveLoop(private val owner: SessionListManager) {
    suspend fun run(scope: CoroutineScope) {
        try {
            while (scope.isActive) {
                // Actions are handled one at a time, in the order they are received.
                owner.handleAction(owner.actions.receive())
            }
        } catch (e: Exception) {
            // Any failure while receiving or handling simply ends the loop.
        }
    }
}
