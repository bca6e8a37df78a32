package app.cache.props;

import app.publish.PublishRepository;

import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Creates a new PublishRepository when engineProvider is first read.
 */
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
