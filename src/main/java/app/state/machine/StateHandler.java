/*
 * Base class for one state of a state machine. It owns the Rx subscriptions and keyed runnables
 * started while the state is active, and tears them all down when it hands control to the next
 * state. transitionTo and cancelRunnable share this handler's lock, while TimedSubscriber reads
 * the exited flag without locking to stop work after a transition.
 */
package app.state.machine;

import android.os.Message;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public abstract class StateHandler<ASM extends StateMachine> {

    public final ASM state;

    /**
     * 退出状态标志
     */
    public final AtomicBoolean exited = new AtomicBoolean(false);

    /**
     * 处理请求期间的异步事务
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 当前状态下执行的runnables
     */
    public final HashMap<String, Disposable> runnables = new HashMap<>();

    public StateHandler(final ASM stateMachine) {
        state = stateMachine;
    }

    /**
     * Only the first call has any effect: it sets exited, disposes every subscription and clears
     * the runnable map. It then posts a transition message carrying newState to the machine's
     * handler, so the switch runs later on that handler's thread rather than inside this call.
     */
    public final void transitionTo(final StateHandler<ASM> newState) {
        synchronized (this) {
            Intrinsics.checkNotNullParameter(newState, "newState");

            // 已退出的状态不再切换
            if (exited.get()) {
                return;
            }

            synchronized (this) {
                exited.set(true);
                disposables.dispose();
                runnables.clear();
            }

            ASM sm = this.state;
            synchronized (sm) {
                Intrinsics.checkNotNullParameter(newState, "newState");
                Message message = Message.obtain(sm.handler, 1);
                Intrinsics.checkNotNullExpressionValue(message, "obtain(handler, UIHandler.MSG_TRANSITION)");
                message.obj = newState;
                message.sendToTarget();
            }
        }
    }

    /**
     * CompositeDisposable.remove also disposes the removed entry, so this both stops the runnable
     * and forgets its key; unknown keys are ignored.
     */
    public final synchronized void cancelRunnable(final String runnableKey) {
        Intrinsics.checkNotNullParameter(runnableKey, "runnableKey");

        // 结束当前Runnable
        Disposable runnable = runnables.get(runnableKey);
        if (runnable != null) {
            disposables.remove(runnable);
            runnables.remove(runnableKey);
        }
    }

    public interface Listener {

        // 心跳
        void onTick(long n);

        // 心跳结束回调
        void onTimeout();
    }
}
