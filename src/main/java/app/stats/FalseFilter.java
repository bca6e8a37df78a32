/*
 * Function1 file filter that answers false for every file. StatsManager installs INSTANCE as the
 * default fileFilter, and the file argument must still be non-null.
 */
package app.stats;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FalseFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
    public static final FalseFilter INSTANCE = new FalseFilter();

    @Override
    public final Boolean invoke(File file) {
        Intrinsics.checkNotNullParameter(file, "<anonymous parameter 0>");
        return Boolean.FALSE;
    }

    public FalseFilter() {
        super(1);
    }
}
