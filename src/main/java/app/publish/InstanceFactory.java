/*
 * Zero-argument function that builds a new PublishManager. The synchronized lazy INSTANCE in
 * PublishManager uses it, so through that path it runs at most once.
 */
package app.publish;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda<PublishManager> implements Function0<PublishManager> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override
    public final PublishManager invoke() {
        return new PublishManager();
    }
}
