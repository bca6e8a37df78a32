/*
 * Lets a caller register a FailureListener for CV model loading.
 */
package com.talvetra.moment.detector.core.base.interf;

import app.audio.process.FailureListener;

public interface DetectorInterface {

    /**
     * 设置CV模型加载回调
     */
    void setOnCVLoadModeListener(FailureListener listener);

}
