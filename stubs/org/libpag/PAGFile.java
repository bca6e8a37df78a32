// Stand-in for libpag's PAGFile (the PAG animation format; its native decoder isn't served): a
// loaded composition. The stand-in decodes nothing, so no PAGFile is ever handed to a listener.
package org.libpag;

public class PAGFile {
    /** Told the loaded file, or null when it can't be loaded. */
    public interface LoadListener {
        void onLoad(PAGFile result);
    }
}
