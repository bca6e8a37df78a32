/*
 * Detects faces in a still image of four bytes per pixel by passing it repeatedly to a shared
 * VideoProcessor. getFaFdModel must run before faceDetect, because it creates the processor and
 * loads the two model files. It loads them at once when both files already exist, or otherwise
 * after CVCenter prepares them. initParams builds the single-frame, synchronous parameter set once
 * and reuses it on every later call. faceDetect returns an output filled with the image's size and
 * orientation when a face is found, and release frees the processor.
 */
package com.talvetra.moment.util;

import core.app.cv.CVCenter;
import core.app.cv.listener.PreparedListener;
import core.app.resource.loader.FeedApi;

import com.galravan.mdlog.MDLog;
import com.talvetra.components.MagicEffectComponent;
import com.talvetra.components.interfaces.IBmpFaceDetector;
import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.cv.MMParamsInfo;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Describe: 图片人脸检测
 */
public class BmpFaceDetector implements IBmpFaceDetector {

  /**
   * Log tag used when the model files still cannot be found after preparation.
   */
  public String COMMON = "SDK_VIDEO_SDK";
  public VideoProcessor videoProcessor;
  /**
   * Upper bound on ProcessFrame attempts per faceDetect call; the no-argument constructor sets it
   * to 5, and with 0 faceDetect returns null without processing anything.
   */
  public int loopNum = 5;
  /**
   * This count is reset whenever a faceDetect call ends, with or without a face.
   * Each call therefore gets up to loopNum attempts.
   */
  public int faceDetectLoopCount = 0;
  public MMParamsInfo params;
  public MMFrameInfo mmFrameInfo;
  public static final int CURRENT_WARP_TYPE = 104;

  public BmpFaceDetector() {
    this(5);
  }

  public BmpFaceDetector(int loopNum) {
    this.loopNum = loopNum;
  }

  /**
   * Detector id passed to CVCenter.prepare, chosen by the same device check that getFdModel uses.
   */
  private int getDetecetor() {
    if (SDKUtils.isLowerDevice()) {
      return 17;
    } else {
      return 16;
    }
  }

  private void initParams() {
    // Built only on the first call; later calls reuse the same object, so changes made to the
    // public params field persist between detections.
    if (params == null) {
      params = new MMParamsInfo(1);
      params.setRotateDegree(0);
      params.setRestoreDegree(0);
      params.setFlipedShow(false);
      params.setBeautySwitch(true);
      params.setSkinSwitch(true);
      params.setDetect_single_frame(true);
      params.setAsynchronousFaceDetect(false);
      params.setWarpType(CURRENT_WARP_TYPE);
      params.setFaceDetectDebugOn(false);
      params.setUse_npd(false);
      if (SDKUtils.isLowerDevice()) {
        params.setNpdAccelerate(true);
        params.getFaceParams().frame_interval_ = 15;
      } else {
        params.getFaceParams().frame_interval_ = 8;
      }
    }
  }

  @Override
  public IProcessOutput faceDetect(ByteBuffer picBytes, int width, int height) {
    // 初始化参数
    initParams();
    // The frame wraps the buffer's backing array, so picBytes must be array-backed;
    // ByteBuffer.array() throws UnsupportedOperationException for a buffer without one.
    mmFrameInfo = new MMFrameInfo();
    mmFrameInfo.setFormat(4);
    mmFrameInfo.setWidth(width);
    mmFrameInfo.setHeight(height);
    mmFrameInfo.setDataPtr(picBytes.array());
    mmFrameInfo.setDataLen(picBytes.capacity());
    // Row stride is four bytes per pixel, so a width of 720 gives 2880 bytes per row.
    mmFrameInfo.setStep_(width * 4);
    IProcessOutput output = MagicEffectComponent.getInstance().createProcessOutput();
    if (output != null) {
      // The same frame is processed up to loopNum times; with loopNum 5 and a face first found on
      // the third pass, ProcessFrame runs three times and the count is cleared before returning.
      while (true) {
        if (faceDetectLoopCount >= loopNum) break;
        // videoProcessor is only created in getFaFdModel, so that method must have run first.
        videoProcessor.ProcessFrame(mmFrameInfo.getFrame(), (VideoParams) params.getParams(), output.getVideoInfo());
        if (output.getMaxFaceCnt() > 0) {
          // Output fields are filled only on success, using the warp type already set in params
          // and zero degrees, which match the zero rotation and unflipped settings in initParams.
          output.adjustProcessOutput(CURRENT_WARP_TYPE);
          output.setFrameData(picBytes.array());
          output.setWidth(width);
          output.setHeight(height);
          output.setFrontCamera(false);
          output.setCameraDegree(0);
          output.setRestoreDegree(0);
          faceDetectLoopCount = 0;
          return output;
        }
        faceDetectLoopCount++;
      }
    }
    // 如果检测不到或者未初始化，则计数清0
    faceDetectLoopCount = 0;
    return null;
  }

  @Override
  public void getFaFdModel(final IBmpFaceDetector.CvFaFDResourceListener fdModelResourceListener) {
    if (videoProcessor == null) {
      videoProcessor = new VideoProcessor();
    }
    // Both model files must exist before LoadModel runs; the fd model name depends on the device.
    final File faModeFile = FeedApi.getInstance().findModelFile("mmcv_android_fa_model");
    File fdModeFile = FeedApi.getInstance().findModelFile(getFdModel());
    // Shared with the callback below; entries are inserted at index 0 and 1, so the list is filled
    // while empty.
    final List<String> modlePath = new ArrayList<>();
    //模型文件路径
    if (fdModeFile != null && fdModeFile.exists() && faModeFile != null && faModeFile.exists()) {
      modlePath.add(0, fdModeFile.getAbsolutePath());
      modlePath.add(1, faModeFile.getAbsolutePath());
      //加载模型
      if (videoProcessor.LoadModel(modlePath.get(0), modlePath.get(1))) {
        fdModelResourceListener.cvFaFdResourceReady(true);
      }
    } else {
      // When either file is missing, CVCenter prepares resources for the device's detector id. The
      // callback then looks up both files again and reports false with a log entry if they are
      // still absent.
      CVCenter.getInstance().prepare(new PreparedListener() {
                                       @Override
                                       public void onPrepared(Map<Integer, Boolean> resultMap) {
                                         File faModeFile = FeedApi.getInstance().findModelFile("mmcv_android_fa_model");
                                         File fdModeFile = FeedApi.getInstance().findModelFile(getFdModel());
                                         if (fdModeFile != null && fdModeFile.exists() && faModeFile != null && faModeFile.exists()) {
                                           //模型文件路径
                                           modlePath.add(0, fdModeFile.getAbsolutePath());
                                           modlePath.add(1, faModeFile.getAbsolutePath());
                                           //加载模型
                                           if (videoProcessor.LoadModel(modlePath.get(0), modlePath.get(1))) {
                                             fdModelResourceListener.cvFaFdResourceReady(true);
                                           }
                                         } else {
                                           fdModelResourceListener.cvFaFdResourceReady(false);
                                           MDLog.e(COMMON, "MMCV模型加载失败");
                                         }
                                       }
                                     }
              , getDetecetor()
      );
    }
  }

  @Override
  public String getFdModel() {
    return SDKUtils.isLowerDevice() ? "mmcv_android_222_small_fd_model" : "mmcv_android_222_big_fd_model";
  }

  @Override
  public void release() {
    // Does nothing when getFaFdModel never ran; the field keeps its reference after Release.
    if (videoProcessor != null) {
      videoProcessor.Release();
    }
  }

}
