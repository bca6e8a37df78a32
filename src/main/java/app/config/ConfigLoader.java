package app.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import q.a.s_2;

/**
 * loadConfig is a Kotlin suspend function, hence the Continuation parameter and Object result.
 */
public interface ConfigLoader {
    void setObserver(s_2 observer);

    boolean isLoaded();

    Object loadConfig(Continuation<? super Unit> continuation);
}
