/*
 * Face detection on raw bitmap bytes of a given width and height, returning an IProcessOutput; it
 * also exposes model lookup and release.
 */
package com.talvetra.components.interfaces;

import java.nio.ByteBuffer;

public interface IBmpFaceDetector {
    String getFdModel();

    void getFaFdModel(CvFaFDResourceListener resourceListener);

    IProcessOutput faceDetect(ByteBuffer bmpData, int width, int height);

    void release();

    /**
     * Stubs cvCartoonResourceReady as a no-op, so a subclass need not override it.
     */
    abstract class CvFaFDResourceListener implements CvResourceInnerListener {
        @Override
        public void cvCartoonResourceReady(boolean success) {
        }
    }
}
