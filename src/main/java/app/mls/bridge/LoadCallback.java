/*
 * Defines the callback that a loader reports to: onEvent receives progress events, and onResult
 * receives a LoadResult. The two LoadResult subclasses, LoadFailed and ExecuteFailed, each wrap a
 * non-null exception and behave like value types. Two results are equal only when they are of the
 * same subclass and hold equal exceptions.
 */
package app.mls.bridge;

import app.lua.view.loader.event.LoadEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface LoadCallback {

    /**
     * Base type for results. getException is abstract, and each subclass keeps its own exception
     * field and returns that field from it.
     */
    public abstract static class LoadResult {
        public final Exception exception;

        public abstract Exception getException();

        /**
         * The marker argument is ignored, and subclasses pass null for it; the exception is stored
         * in this base field as well as in the subclass field.
         */
        public LoadResult(Exception exc, DefaultConstructorMarker defaultConstructorMarker) {
            this.exception = exc;
        }

        public static final class LoadFailed extends LoadResult {
            public final Exception exception;

            public LoadFailed(Exception exc) {
                super(exc, null);
                // The check runs after super, so a null exception is rejected by a throw before
                // the subclass field is set.
                Intrinsics.checkNotNullParameter(exc, "exception");
                this.exception = exc;
            }

            @Override
            public Exception getException() {
                return this.exception;
            }

            @Override
            public String toString() {
                return "LOAD_FAILED(exception=" + this.exception + ')';
            }

            @Override // java.lang.Object
            public int hashCode() {
                // The constructor check makes exception non-null here, so this cannot throw on a
                // null; the hash is the exception's own hash.
                return this.exception.hashCode();
            }

            @Override // java.lang.Object
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // A LoadFailed never equals an ExecuteFailed, even when both wrap the same
                // exception.
                if (!(obj instanceof LoadFailed)) {
                    return false;
                }
                LoadFailed loadFailed = (LoadFailed) obj;
                // Exceptions that do not override equals compare by identity, so two results are
                // equal only when they wrap the same exception object.
                return Intrinsics.areEqual(this.exception, loadFailed.exception);
            }
        }

        public static final class ExecuteFailed extends LoadResult {
            public final Exception exception;

            public ExecuteFailed(Exception exc) {
                super(exc, null);
                Intrinsics.checkNotNullParameter(exc, "exception");
                this.exception = exc;
            }

            @Override
            public Exception getException() {
                return this.exception;
            }

            @Override
            public String toString() {
                return "EXECUTE_FAILED(exception=" + this.exception + ')';
            }

            @Override // java.lang.Object
            public int hashCode() {
                return this.exception.hashCode();
            }

            @Override // java.lang.Object
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ExecuteFailed)) {
                    return false;
                }
                ExecuteFailed executeFailed = (ExecuteFailed) obj;
                return Intrinsics.areEqual(this.exception, executeFailed.exception);
            }
        }
    }

    /**
     * Gets the loader's events before the final outcome arrives through onResult.
     */
    void onEvent(LoadEvent loadEvent);

    void onResult(LoadResult loadResult);
}
