/*
 * Process-wide holder for two vision engines: a VideoProcessor that runs face detection on frames,
 * and a BeautyProcessor that computes warped face and body key points. Both engines are created
 * lazily on first use. Model paths and the warp config are only stored when set and are applied on
 * a later processing call, with flags that tell whether loading must happen again.
 */
package com.talvetra.moment.cv;

import android.text.TextUtils;

import com.momocv.MMFrame;
import com.momocv.beauty.BeautyProcessor;
import com.momocv.beauty.BeautyWarpInfo;
import com.momocv.beauty.BeautyWarpParams;
import com.momocv.beauty.BodyWarpInfo;
import com.momocv.beauty.BodyWarpParams;
import com.momocv.videoprocessor.VideoInfo;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import java.util.ArrayList;
import java.util.List;

public final class FaceDetector {
    private FaceDetector() {
    }

    /**
     * The holder class defers creating the single instance until getInstance first touches it,
     * relying on JVM class initialization.
     */
    public static class SingletonHolder {
        public static final FaceDetector sFaceDetector = new FaceDetector();
    }

    public static FaceDetector getInstance() {
        return SingletonHolder.sFaceDetector;
    }

    public void create() {}

    public VideoProcessor mVideoProcessor;
    public boolean isLoadModel = false;
    public BeautyProcessor mBeautyProcessor;


    /**
     * 获取身体各个关键点的位置
     */
    public boolean getWarpBodyPoints(BodyWarpParams params, BodyWarpInfo warpInfo) {
        // Shares the processor with getWarpKeyPoints but never loads the warp config itself.
        if (mBeautyProcessor == null) {
            mBeautyProcessor = new BeautyProcessor();
        }
        return mBeautyProcessor.GetWarpedBodyPoints(params, warpInfo);
    }


    /**
     * 获取人脸各个关键点的位置
     */
    public boolean getWarpKeyPoints(BeautyWarpParams params, BeautyWarpInfo warpInfo) {
        if (mBeautyProcessor == null) {
            mBeautyProcessor = new BeautyProcessor();
        }
        // The config is loaded at most once per loadWarpConfig call and processor. A null or
        // empty config is never loaded.
        if (!TextUtils.isEmpty(warpConfig) && !warpConfigLoaded) {
            mBeautyProcessor.LoadWarpConfig(warpConfig);
            warpConfigLoaded = true;
        }
        return mBeautyProcessor.GetWarpKeyPoints(params, warpInfo);
    }

    public String warpConfig;
    public volatile boolean warpConfigLoaded = false;

    /**
     * Only records the config and clears the flag; the actual load happens on the next
     * getWarpKeyPoints call.
     */
    public void loadWarpConfig(String config) {
        warpConfig = config;
        warpConfigLoaded = false;
    }


    public List<String > mFaceModelPath = new ArrayList<>(2);
    public FaceDetector setFaceModelPath(List<String> mFaceV3ModelPath) {
        // A list with fewer than two entries is ignored and the earlier paths stay; only the first
        // two entries are later passed to LoadModel.
        if (mFaceV3ModelPath.size() < 2) {
            return this;
        }
        this.mFaceModelPath.clear();
        this.mFaceModelPath.addAll(mFaceV3ModelPath);
        // Clearing the flag makes the next processFrame attempt a model load with the new paths.
        this.isLoadModel = false;
        return this;
    }

    public void processFrame(MMFrame mMFrame, VideoParams record_video_params, VideoInfo retVideoInfo) {
        if (mVideoProcessor == null) {
            mVideoProcessor = new VideoProcessor();
        }

        if (!isLoadModel) {
            if (mFaceModelPath.size() >= 2) {
                boolean loadModelRet = mVideoProcessor.LoadModel(mFaceModelPath.get(0), mFaceModelPath.get(1));
                if (!loadModelRet)
                    release();
            }
        }

        if (mVideoProcessor != null) {
            mVideoProcessor.ProcessFrame(mMFrame, record_video_params, retVideoInfo);
        }
    }

    public void release() {
        if (mVideoProcessor != null) {
            mVideoProcessor.Release();
        }
    }

    public void releaseBeautyProcessor() {
        if(mBeautyProcessor != null){
            mBeautyProcessor.Release();
            mBeautyProcessor = null;
            // Resetting the flag lets a freshly created processor receive the stored config again
            // on the next key-point call.
            warpConfigLoaded = false;
        }
    }




}
