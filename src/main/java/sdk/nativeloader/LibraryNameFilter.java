/*
 * Accepts file names starting with the prefix given at construction; for example, "libfoo" accepts
 * "libfoo.so".
 */
package sdk.nativeloader;

import java.io.File;
import java.io.FilenameFilter;

public class LibraryNameFilter  implements FilenameFilter {
    public final String prefix;

    public LibraryNameFilter(LoaderContext loaderContext, String sourceName) {
        this.prefix = sourceName;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith(prefix);
    }
}
