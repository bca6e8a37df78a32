package app.domain.usecase;

import com.google.common.base.Preconditions;

import org.reactivestreams.Subscriber;

import app.domain.scheduling.FlowableSource;
import app.domain.scheduling.ThreadExecutor;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Abstract class for use cases. Each use case builds a Flowable for its params, which is
 * subscribed on the thread executor and observed on the scheduler of the {@link FlowableSource}.
 *
 * @param <T> the type emitted by the Flowable
 * @param <Params> the request params
 */
public abstract class UseCase<T, Params> {

    public final ThreadExecutor threadExecutor;
    public final FlowableSource postExecutionThread;

    public final CompositeDisposable disposables;

    /**
     * @param threadExecutor executor the Flowable is subscribed on
     * @param withThreadExecutor {@link FlowableSource} whose scheduler the Flowable is observed on
     */
    public UseCase(ThreadExecutor threadExecutor, FlowableSource withThreadExecutor) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = withThreadExecutor;
        // A single composite for each use case, shared by all its executions.
        this.disposables = new CompositeDisposable();
    }

    /**
     * Disposes all running subscribers, unless that has been done already
     */
    public void dispose() {
        // Once disposed, the composite disposes anything added later, so later execute calls are
        // cancelled at once.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     *  Builds the appropriate Flowable
     *
     * @param params the request params
     * @return a {@link Flowable}
     */
    public abstract Flowable<T> buildFlowable(Params params);

    /**
     * Executes the current use case.
     *
     * @param subscriber The subscriber that will listen to the result of the flowable; it must be a {@link Disposable}
     * @param params The parameters of the flowable
     * @param <E> the subscriber type
     */
    public final <E extends Subscriber<? super T>> void execute(E subscriber,
        Params params) {
        // Checked before subscribing, so a non-Disposable subscriber throws
        // IllegalArgumentException and no work starts.
        Preconditions.checkArgument(Disposable.class.isInstance(subscriber), "subscriber cannot be cast to Disposable");

        buildFlowable(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.createFlowable(), true, Flowable.bufferSize())
            .subscribe(subscriber);

        // Tracked after subscribe, so dispose() cancels this subscriber together with every other
        // running one.
        Disposable disposable = (Disposable) subscriber;
        this.disposables.add(disposable);
    }
}
