// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the hook through which the app loads the SDK's native libraries (none here).
package com.talvetra.push;

import android.content.Context;

public final class PushClient {
    public interface LibraryLoader {
        void loadLibrary(Context context, String libName);
    }

    public static LibraryLoader loader;

    public static void setLibraryLoader(LibraryLoader libraryLoader) {
        loader = libraryLoader;
    }
}
