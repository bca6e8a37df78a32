/*
 * Carries face rig output, a FacerigV3Info with scores and Euler angles, together with the
 * VideoInfo of the same frame, and can copy itself through clone.
 */
package com.talvetra.moment.cv;

import com.talvetra.moment.util.ArrayUtils;
import com.talvetra.moment.util.ProcessOutputHelper;
import com.momocv.facerigv3.FacerigV3Info;
import com.momocv.videoprocessor.VideoInfo;

public class FaceRigDataInfo implements Cloneable {
    public VideoInfo videoInfo;

    public FacerigV3Info info;

    public FaceRigDataInfo() {
        info = new FacerigV3Info();
    }

    /**
     * Kept for existing callers; it always returns 0.
     */
    @Deprecated
    public int getRetState() {
        return 0;
    }

    public float[] getFacerigScores() {
        return info.facerigV3_scores_;
    }


    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setInfo(FacerigV3Info info) {
        this.info = info;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public FaceRigDataInfo clone() {
        // The constructor already gives result a new FacerigV3Info, so a clone made when info is
        // null still has a non-null info.
        FaceRigDataInfo result = new FaceRigDataInfo();
        if (info != null) {
            result.info = new FacerigV3Info();
            result.info.facerigV3_eulers_ = ArrayUtils.bunshin(info.facerigV3_eulers_);
            result.info.facerigV3_scores_ = ArrayUtils.bunshin(info.facerigV3_scores_);
        }
        result.videoInfo = ProcessOutputHelper.clone(videoInfo);
        return result;
    }

}
