/*
 * A closed set of three view states (loaded, failed and empty), each with one shared instance. The
 * private constructor keeps classes outside this file from adding subtypes, so a state can be
 * checked with instanceof or compared against its instance.
 */
package app.mk;

public abstract class ViewState {
    private ViewState() {
    }

    public static final class LoadedState extends ViewState {
        public static final LoadedState instance;

        static {
            LoadedState loadedState = new LoadedState();
            instance = loadedState;
        }
    }

    public static final class FailedState extends ViewState {
        public static final FailedState instance;

        static {
            FailedState failedState = new FailedState();
            instance = failedState;
        }
    }

    public static final class EmptyState extends ViewState {
        public static final EmptyState instance;

        static {
            EmptyState emptyState = new EmptyState();
            instance = emptyState;
        }
    }
}
