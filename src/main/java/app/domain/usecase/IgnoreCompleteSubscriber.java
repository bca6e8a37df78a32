/*
 * Subclasses implement only onNext and onError; as a Disposable, it passes UseCase.execute's
 * check.
 */
package app.domain.usecase;

/**
 *
 * 忽略complete事件
 */

public abstract class IgnoreCompleteSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T>
{
    @Override
    public void onComplete() {}
}
