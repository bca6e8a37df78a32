/*
 * Decodes a list of image files one at a time on a background thread and hands the results to
 * callers through a queue. setImageList fills the source list and wakes the thread. The thread
 * then decodes the entry at bitmapIndex, appends it to bitmapList, advances the index cyclically
 * and waits. Each getNextImage call wakes the thread and takes the oldest decoded bitmap. The
 * shared list, queue and index are used under imageSyncObj, and release makes the loop exit.
 */
package com.talvetra.moment.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片列表加载管理类
 *
 */
public class ImageListDecoderManager {
    /**
     * Decoded bitmaps waiting for getNextImage; the decode thread appends at the tail and readers
     * take from the head.
     */
    public LinkedList<BitmapInfo> bitmapList = new LinkedList<BitmapInfo>();
    /**
     * Entries whose path, sample size and rotation drive decoding; setImageList replaces its
     * contents.
     */
    public List<BitmapInfo> imageList = new ArrayList<BitmapInfo>();

    public Thread imageDecodeThread;
    /**
     * Checked at the top of each loop pass; once true, the thread exits after its current pass.
     */
    public boolean needStopImgDec = false;
    public Object imageSyncObj = new Object();
    /**
     * Position in imageList of the next entry the background thread decodes; it wraps to 0 after
     * the last entry.
     */
    public int bitmapIndex = 0;

    public ImageListDecoderManager(){
        imageDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                handleImageDecoder();
            }
        },"imgDec");
        // The thread starts at construction, before any list is set, and blocks in the empty-list
        // branch until setImageList notifies it.
        imageDecodeThread.start();
    }

    /**
     * 解码一张图片
     */
    private BitmapInfo decodeOneImage(BitmapInfo imageInfo) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = imageInfo.getSampleSize();
        opts.inJustDecodeBounds = false;

        // The file is decoded already downscaled by the sample size, so a sample size of 4 gives a
        // quarter of the width and height.
        Bitmap bitmap = BitmapFactory.decodeFile(imageInfo.getPath(), opts);
        if(null != bitmap){
            if (imageInfo.getRotation() != 0) {//图片角度旋转
                Matrix matrix = new Matrix();
                matrix.postRotate(imageInfo.getRotation());
                // Rotation copies the image into a new bitmap through the matrix; at 90 or 270
                // degrees, width and height swap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            // The result is tagged with the current bitmapIndex, which on the decode thread is the
            // position of the entry just decoded.
            return new BitmapInfo(bitmapIndex, bitmap);
        } else {
            return null;
        }
    }

    /**
     * 完成图片解码操作
     */
    private void handleImageDecoder() {
        while ( !needStopImgDec) {
            if(null != imageList && imageList.size() > 0) {
                try {
                    synchronized (imageSyncObj) {
                        // Decoding runs while the lock is held, so getNextImage, reset and
                        // setImageList wait until this image is done.
                        BitmapInfo tmp = decodeOneImage(imageList.get(bitmapIndex));
                        if(null != tmp){//解码成功
                            bitmapList.addLast(tmp);

                            imageSyncObj.notifyAll();
                            // Cyclic advance: with three images the index goes 0, 1, 2, 0.
                            bitmapIndex = (bitmapIndex + 1) % imageList.size();


                            // Releases the lock until another call notifies, so the thread stays
                            // about one image ahead of each request.
                            imageSyncObj.wait();
                        }else {//解码失败跳过此图片
                            MDLog.e("ImageMove","Decoder iamge [" + imageList.get(bitmapIndex) + "] failed !");
                            // A failed entry is skipped without waiting, so the next entry is
                            // tried at once.
                            bitmapIndex = (bitmapIndex + 1) % imageList.size();
                        }
                    }
                } catch (InterruptedException e) {
                    MDLog.e("ImageMove","Decoder image [" + imageList.get(bitmapIndex) + "] may be error !",e);
                }
            } else {//图片资源未准备好或列表为空时等待
                try {
                    synchronized (imageSyncObj) {
                        imageSyncObj.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取单张图片
     */
    public synchronized BitmapInfo getImageByIndex(int index) {
        if(null != imageList && imageList.size() > 0 && index < imageList.size()) {
            return decodeOneImage(imageList.get(index));
        }else {
            return null;
        }
    }

    /**
     * 获取图片
     */
    public BitmapInfo getNextImage() {
        synchronized (imageSyncObj) {
            if(imageList.size() > 0) {//有图片列表则取图片
                // Wakes the decode thread first so it can produce the next image.
                imageSyncObj.notifyAll();

                if (bitmapList.size() <= 0) {
                    try {
                        // If nothing is queued, waits up to 200 ms, releasing the lock so the
                        // thread can append; if the queue is still empty, null is returned.
                        imageSyncObj.wait(200);
                    } catch (InterruptedException e) {
                        MDLog.printErrStackTrace("ImageMove",e);
                    }
                }
                if (bitmapList.size() > 0) {
                    return bitmapList.pollFirst();
                }
            }
        }
        return null;
    }

    /**
     * 释放相应的资源
     */
    public void release() {
        // The flag is set before the notify, so the woken thread sees it and leaves its loop.
        needStopImgDec = true;
        synchronized (imageSyncObj) {
            imageSyncObj.notifyAll();
        }
        if (bitmapList != null) {
            bitmapList.clear();
        }
    }

    /**
     * 重置相应的资源
     */
    public void reset() {
        synchronized (imageSyncObj) {
            if (imageList != null) {
                // Dropping queued bitmaps and rewinding to 0 makes the next decode start again
                // from the first entry.
                bitmapList.clear();
            }
            bitmapIndex = 0;
            imageSyncObj.notifyAll();
        }
    }

    /**
     * 设置图片列表
     */
    public void setImageList(List<BitmapInfo> list) {
        if(null == list){
            return;
        }

        synchronized (imageSyncObj) {
            // The caller's list is copied entry by entry, so later changes to that list do not
            // reach imageList.
            imageList.clear();
            for(BitmapInfo bitmapInfo : list){
                imageList.add(bitmapInfo);
            }
            bitmapIndex = 0;

            if (imageList != null && list.size() > 0) {
                imageSyncObj.notifyAll();
            }
        }
    }
}
