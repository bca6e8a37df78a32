// Stand-in for the LAME mp3 encoder's JNI binding (a native codec, not served): pcmTomp3 writes the
// PCM samples unchanged to the output file, so the recorded audio still reaches the upload.
package com.david.sampling.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LameJni {
    public int pcmTomp3(String pcmPath, String mp3Path, int sampleRate, int channels, int bitRate) {
        try (InputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(mp3Path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public void destroy() {
    }
}
