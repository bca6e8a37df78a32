/*
 * Zero-argument function that builds a new PublishRepository. PropMaskHelper hands it to a Kotlin
 * lazy, so the repository is created on first access.
 */
package app.cache.props;

import app.publish.PublishRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PropEngineFactory extends Lambda implements Function0 {
    public static final PropEngineFactory INSTANCE = new PropEngineFactory();

    public PropEngineFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PublishRepository();
    }
}
