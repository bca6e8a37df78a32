/*
 * Holds a state machine's current state in an AtomicReference, and its Handler, bound to the main
 * looper, switches that state or runs queued Runnables in message order on the main thread.
 * findState lets callers read the current state typed as a given class.
 */
package app.state.machine

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.atomic.AtomicReference

abstract class StateMachine {

    @JvmField
    val handler = StateHandler(this)

    val state = AtomicReference<app.state.machine.StateHandler<*>>()

    fun <ASM : StateMachine, T : app.state.machine.StateHandler<ASM>> findState(clazz: Class<T>): T? {
        val current: app.state.machine.StateHandler<*>? = state.get()
        // Returns null when no state is set or the current one is of another class.
        if(clazz.isInstance(current)) return current as T
        return null
    }

    class StateHandler<ASM : StateMachine>(val stateMachine: ASM) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            // 1: switch to the state carried in obj, 2: run the Runnable carried in obj
            when (msg.what) {
                1 -> synchronized(stateMachine) { stateMachine.state.set(msg.obj as app.state.machine.StateHandler<*>) }
                2 -> (msg.obj as Runnable).run()
            }
            super.handleMessage(msg)
        }
    }
}
