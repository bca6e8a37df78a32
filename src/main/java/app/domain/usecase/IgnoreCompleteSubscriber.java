package app.domain.usecase;

/**
 *
 * 忽略complete事件
 */

public class IgnoreCompleteSubscriber<T> extends o.a.n.a<T>
{
    /**
     * Completion is dropped here; subclasses may still override it.
     */
    @Override
    public void onComplete() {}
}
