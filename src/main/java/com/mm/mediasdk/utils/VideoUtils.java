/*
 * Video helpers built on VideoDataRetrieverBySoft. One saves a frame as a thumbnail through a
 * listener callback, one reads basic stream metadata into an int array, and a chain of
 * saveImageFile overloads writes bitmaps to files. generateThumbnail must register its listener
 * and any face models before executeFrameFilter starts the run. The thumbnail is written through
 * saveImageFile as JPEG at full quality.
 */
package com.mm.mediasdk.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.components.MagicEffectComponent;
import com.talvetra.components.interfaces.ICVModelLoaderProvider;
import com.talvetra.moment.mediautils.VideoDataRetrieverBySoft;
import com.talvetra.moment.util.CommonResourceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VideoUtils {
    public static final String TAG = "VideoUtils";

    /**
     * 获取缩略图
     */
    public static void generateThumbnail(String videoPath, final int rotate, final String savePath, final ThumbnailCallback callback) {
        final VideoDataRetrieverBySoft retriever = new VideoDataRetrieverBySoft();
        retriever.initWithType(videoPath,
                1,
                0,
                1);
        // The listener owns cleanup: each delivered bitmap, and its rotated copy, is recycled
        // after saving, and the retriever is released when filtering completes.
        retriever.setImageFrameFilterListener(new VideoDataRetrieverBySoft.ImageFrameFilterListener() {
            @Override
            public void doFilterFrame(Bitmap bitmap) {
                try {
                    File thumbFile = new File(savePath);
                    if (bitmap != null) {
                        Bitmap source;
                        if (rotate != 0) {
                            //处理旋转
                            source = ImageUtil.rotateBitmap(bitmap, rotate);
                            VideoUtils.saveImageFile(source, thumbFile);
                            if (!source.isRecycled()) {
                                source.recycle();
                            }
                        } else {
                            VideoUtils.saveImageFile(bitmap, thumbFile);
                        }
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        //获取封面成功
                        if (callback != null) {
                            // Reached only for a non-null frame. saveImageFile logs its write
                            // errors rather than throwing, so this call does not confirm the
                            // file's contents.
                            callback.onSaveThumb(thumbFile);
                        }
                    }
                } catch (Exception e) {
                    MDLog.printErrStackTrace("MomentVideoProcessor", e);
                }
            }

            @Override
            public void doFilterComplete() {
                retriever.release();
            }

            @Override
            public void doFilterError(Exception e) {
                MDLog.printErrStackTrace("MomentVideoProcessor", e);
            }
        });

        //人脸信息
        if (MagicEffectComponent.getInstance().checkMagicEffect()) {
            File faFile = CommonResourceManager.getResource("mmcv_android_fa_model");
            ICVModelLoaderProvider modelLoaderProvider = MagicEffectComponent.getInstance().createCVCenterModelLoader();
            File fdFile = null;
            if (modelLoaderProvider != null) {
                fdFile = CommonResourceManager.getResource(modelLoaderProvider.getFdModel());
            }
            ArrayList<String> modelList = new ArrayList<>();
            if (fdFile != null && fdFile.exists() && faFile != null && faFile.exists()) {
                modelList.add(0, fdFile.getAbsolutePath());
                modelList.add(1, faFile.getAbsolutePath());
                retriever.setmFaceModeList(modelList);
            }
        }

        //执行
        retriever.executeFrameFilter();
    }

    public interface ThumbnailCallback {
        void onSaveThumb(File file);
    }

    /**
     * Returns {duration / 1000, width, height, rotation, frame rate}; for example, a duration of
     * 15000 gives 15 in slot 0. Returns null when init fails or anything throws, and an empty path
     * throws NullPointerException. The retriever is released in every case.
     */
    public static int[] getVideoMetaInfo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new NullPointerException("Video path cannot be null.");
        }
        VideoDataRetrieverBySoft retriever = new VideoDataRetrieverBySoft();
        int[] meta = null;
        try {
            if (retriever.init(videoPath)) {
                meta = new int[5];
                meta[0] = (int) (retriever.getDuration() / 1000);
                meta[1] = retriever.getWidth();
                meta[2] = retriever.getHeight();
                meta[3] = retriever.getRotation();
                meta[4] = retriever.getFrameRate();
            }
        } catch (Throwable th) {
            MDLog.printErrStackTrace(TAG, th);
        } finally {
            retriever.release();
        }
        return meta;
    }

    /**
     * 保存Bitmap至jpg文件
     *
     * @param bitmap 要存储的Bitmap
     * @param file   文件
     * @return 传入的文件，file为null时返回null.
     */
    public static File saveImageFile(Bitmap bitmap, File file) {
        // This overload defaults to quality 100 and the next one to JPEG, so both shorter forms
        // write full-quality JPEG.
        return saveImageFile(bitmap, file, 100);
    }

    /**
     * 保存Bitmap至jpg文件
     *
     * @param bitmap 要存储的Bitmap
     * @param file   文件
     * @param saveQuality   保存质量，范围【0，100】，100为最高质量
     * @return 传入的文件，file为null时返回null.
     */
    public static File saveImageFile(Bitmap bitmap, File file, int saveQuality) {
        return saveImageFile(Bitmap.CompressFormat.JPEG, bitmap, file, saveQuality);
    }

    /**
     * 保存Bitmap至文件
     *
     * @param compressFormat 压缩格式
     * @param bitmap         要存储的Bitmap
     * @param file           文件
     * @param saveQuality    保存质量，范围【0，100】，100为最高质量
     * @return 传入的文件，file为null时返回null.
     */
    public static File saveImageFile(Bitmap.CompressFormat compressFormat, Bitmap bitmap, File file, int saveQuality) {
        // Only a null file returns null. Other failures, including a null bitmap, are logged, and
        // the same file is still returned.
        if (file == null) {
            return null;
        }
        // Zero or negative quality means full quality, so 0 or -5 becomes 100. Values above 100
        // are passed to compress unchanged.
        if (saveQuality <= 0) {
            saveQuality = 100;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(compressFormat, saveQuality, fos);
        } catch (FileNotFoundException e) {
            MDLog.printErrStackTrace(TAG, e);
        } catch (Exception e) {
            MDLog.printErrStackTrace(TAG, e);
        } finally {
            // The stream is closed whether or not compression succeeded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    MDLog.printErrStackTrace(TAG, e);
                }
            }
        }
        return file;
    }
}
