/*
 * Unchecked exception whose message names the library, the ABIs searched and the ABIs found, both
 * formatted by Arrays.toString.
 */
package sdk.nativeloader;

import java.util.Arrays;

public class NativeLibraryNotFoundException extends RuntimeException {
    public NativeLibraryNotFoundException(String name, String[] wantedAbis, String[] supportedAbis) {
        super( "Could not find '" + name + "'. " +
                "Looked for: " + Arrays.toString(wantedAbis) + ", " +
                "but only found: " + Arrays.toString(supportedAbis) + '.');
    }
}
