/*
 * Zero-argument function that creates a new PublishRepository. The lazy repository field in
 * PublishManager calls it once to build the shared instance.
 */
package app.publish;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda<PublishRepository> implements Function0<PublishRepository> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override
    public final PublishRepository invoke() {
        return new PublishRepository();
    }
}
