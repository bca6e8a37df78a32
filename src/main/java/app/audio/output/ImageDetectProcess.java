/*
 * Runs two kinds of frame analysis on a dedicated background thread, driven by messages posted to
 * the handler. The handler reads the shared frame buffer and its size, format, rotation and flip
 * fields, which must be set, along with the recycler or the bareness detector, before message 1 or
 * 2 is sent. Message 1 feeds the frame to the data recycler and, while pendingSaves is positive,
 * writes selected result images under savePath. Message 2 runs bareness detection; on a positive
 * result it notifies listeners, optionally writes a rotated JPEG snapshot, and releases the
 * detector. Both message paths and release lock the instance, so release cannot free the native
 * objects while a frame is being processed.
 */
package app.audio.output;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.audio.process.FailureListener;
import app.audio.process.ListenerBase;
import app.audio.process.OnReadyListener;
import app.audio.process.RecordCallback;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.cv.MMParamsInfo;
import com.momocv.barenessdetect.BarenessDetect;
import com.momocv.barenessdetect.BarenessDetectInfo;
import com.momocv.datarecycle.DataRecycle;
import com.momocv.datarecycle.DataRecycleInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageDetectProcess {
    // 视频处理线程
    public HandlerThread processThread;
    /**
     * Bound to processThread's looper, so every message posted through it runs on that thread;
     * release sets it to null.
     */
    public VideoProcessHandeler handler;

    //裸露检测器
    public BarenessDetect barenessDetector;

    // 数据回收器
    public DataRecycle recycler;

    //回调和处理的数据帧
    public ByteBuffer frameBuffer;

    //帧处理相关配置
    public int width = 0;
    public int height = 0;
    /**
     * Both degrees go into the native params for each frame; restoreDegree also rotates the saved
     * bareness snapshot.
     */
    public int rotateDegree = 0;
    public int restoreDegree = 0;
    public boolean flipped = false;
    /**
     * Passed unchanged as the frame format, but the snapshot conversion always reads the buffer as
     * a Y plane followed by interleaved U, V pairs.
     */
    public int format = 0;

    //帧转换配置
    public int detectWindow = 22;
    public int scoreLimit = 20;

    //帧保存
    public int saveCountdown = 3;
    /**
     * Directory for recycler images written by the message-1 path.
     */
    public String savePath = null;
    /**
     * Directory for bareness snapshots; when null no snapshot is written, but the detector is
     * still released after a positive result.
     */
    public String snapshotPath = null;
    public int pendingSaves = 0; //允许保存的帧数

    // event监听器
    public RecordCallback frameListener = null;
    /**
     * Receives onReady when bareness detection returns state 1.
     */
    public OnReadyListener detectListener = null;

    /**
     * Receives onSegmentAdded only after a snapshot JPEG was written without an exception.
     */
    public RecordCallback resultListener = null;
    /**
     * Never called in this class; release only clears it.
     */
    public FailureListener resultSink = null;

    /**
     * Starts the thread at once so the handler has a live looper; the thread keeps running until
     * release quits it.
     */
    public ImageDetectProcess() {
        //初始化线程
        this.processThread = new HandlerThread("VideoProcessThread");
        this.processThread.start();
        this.handler = new VideoProcessHandeler(this.processThread.getLooper());
    }


    /**
     * Runs one frame through the recycler and decides whether to write its output image, doing
     * nothing when recycler is null; the message-1 path calls it while holding the instance lock.
     */
    public final void  processFrame(MMFrameInfo frameInfo, MMParamsInfo paramsInfo){
        if(recycler != null) {
            DataRecycleInfo recycleInfo = new DataRecycleInfo();

            // onCancel fires before every recycler call, even when that call then yields no image.
            if(frameListener != null) {
                frameListener.onCancel();
            }

            boolean process = recycler.ProcessFrame(frameInfo.getFrame(), paramsInfo.getParams(), recycleInfo);
            // Only a successful call with a non-empty image buffer counts; its type_ is then
            // reported through onProgress.
            if (process && recycleInfo.datum_buf_ != null && recycleInfo.datum_buf_.length > 0) {
                //通知回调
                if(frameListener != null) {
                    frameListener.onProgress(recycleInfo.type_);
                }

                /**
                 * 处理一下要保存帧
                 */
                if(pendingSaves > 0){

                    // saveCountdown tracks consecutive type-1 results: each one decrements it and
                    // a type-0 result resets it to 3. Starting from 3, three type-1 frames give 2,
                    // 1, 0, so the third is saved; a type-0 frame in between puts it back to 3.
                    int count = saveCountdown;
                    if(recycleInfo.type_ == 1){
                        count--;
                    }
                    else if(recycleInfo.type_ == 0){
                        count = 3;
                    }

                    // Any type other than 0 or 1 is saved at once without changing the countdown.
                    if((count == 0 && recycleInfo.type_ == 1) || (recycleInfo.type_ != 0 && recycleInfo.type_ != 1)){
                        //保存图片到本地
                        String imgFileUrl = savePath +
                                "/" +
                                recycleInfo.score_ +
                                "_" +
                                recycleInfo.type_ +
                                System.currentTimeMillis() +
                                ".jpg" ;
                        // The name joins score_, an underscore, then type_ directly followed by
                        // the current milliseconds, so score 87 and type 1 give 87_1 plus the time
                        // and .jpg.
                        boolean isSaved = true;
                        byte[] imgData = recycleInfo.datum_buf_;
                        // Open or write failures are only logged and mark the save as failed.
                        try {
                            FileOutputStream out = new FileOutputStream(imgFileUrl);
                            out.write(imgData);
                            out.flush();
                            out.close();
                        } catch (FileNotFoundException ex) {
                            MDLog.i("ImageProcess", ex.toString());
                            isSaved = false;
                        } catch (IOException ex) {
                            MDLog.i("ImageProcess", ex.toString());
                            isSaved = false;
                        }
                        //通知回调
                        if(isSaved && frameListener != null){
                            // pendingSaves drops only when the write succeeded and frameListener
                            // is set, so a failed write leaves the quota unchanged.
                            ListenerBase listenerBase = new ListenerBase();
                            frameListener.onSegmentAdded(listenerBase);
                            pendingSaves--;
                        }
                        // A countdown that reached 0 is reset to 3 whether or not the write
                        // succeeded, so the next save needs three more type-1 frames.
                        count = count == 0 ? 3 : count;
                    }

                    // Stored only while saves are pending; with pendingSaves at 0 the countdown
                    // stays frozen.
                    saveCountdown = count;
                }
            }
        }
    }


    /**
     * 读取本地文件为 byte[]
     * @param path 文件路径
     * @return byte[]
     */
    public final byte[] readFileBytes(String path) {
        // Returns null when the file cannot be opened.
        FileInputStream stream = null;
        byte[] buf = null;
        try {
            stream =  new FileInputStream(path);

            // The array is sized by available() and filled by a single read, and it is returned
            // even if read throws after allocation.
            buf = new byte[stream.available()];
            stream.read(buf);
            stream.close();
        } catch (FileNotFoundException ex) {
            MDLog.i("ImageProcess", ex.toString());
        } catch (IOException ex) {
            MDLog.i("ImageProcess", ex.toString());
        } finally {
            // Covers the exception paths where the close in the try was skipped; closing an
            // already closed stream has no effect.
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    MDLog.i("ImageProcess", ex.toString());
                }
            }
        }
        return buf;
    }


    /**
     * Synchronized on the same lock as the handler, so it waits for a frame in progress before
     * freeing the native objects; the listener fields other than resultSink stay set.
     */
    public synchronized void release() {
        if (this.processThread != null) {
            // quit() stops the looper, and messages not yet delivered are dropped.
            this.processThread.quit();
            this.handler = null;
            this.processThread = null;
        }
        if (recycler != null) {
            recycler.Release();
            recycler = null;
        }
        if (barenessDetector != null) {
            barenessDetector.Release();
            barenessDetector = null;
        }
        if(this.resultSink != null){
            this.resultSink = null;
        }

        MDLog.i("ImageProcess", "ImageDetectProcess release !!!");
    }


    /**
     * 保存Bitmap到本地
     *
     *
     * @param file 本地文件
     * @param quality 质量
     * @param bitmap 转换的图片
     * @return 是否保存成功
     */
    public boolean saveBitmap(Bitmap bitmap, int quality, File file) {
        // The compress() result is not checked, so true only means the stream opened and closed
        // without an exception.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            MDLog.e("ImageDetectProcess", "File not found: " + e.getMessage());
            return false;
        } catch (IOException e) {
            MDLog.e("ImageDetectProcess", "Error accessing file: " + e.getMessage());
            return false;
        }

        return true;
    }




    /**
     * Dispatches on msg.what: 1 runs the recycler path, 2 runs bareness detection, and any other
     * value is ignored.
     */
    public class VideoProcessHandeler extends Handler {
        public VideoProcessHandeler(Looper looper) {
            super(looper);
        }

        // 子类必须重写此方法，接收数据
        @Override
        public void handleMessage(Message msg) {
            //处理帧
            if(msg.what == 1){
                ByteBuffer frameBuffer = ImageDetectProcess.this.frameBuffer;
                // 这里必须加线程锁，否则会造成buffer数据不一致
                synchronized (ImageDetectProcess.this) {
                    // With no saves pending the frame is skipped entirely, so neither the recycler
                    // nor its listener calls are reached.
                    if(pendingSaves > 0){
                        ((Buffer) frameBuffer).position(0);
                        // frameBuffer must be backed by an accessible array, since array() is
                        // passed as the frame data; the row step equals width and the length is
                        // the whole array.
                        MMFrameInfo frameInfo = new MMFrameInfo();
                        frameInfo.setFormat(format);
                        frameInfo.setWidth(width);
                        frameInfo.setHeight(height);
                        frameInfo.setDataPtr(frameBuffer.array());
                        frameInfo.setStep_(width);
                        frameInfo.setDataLen(frameBuffer.array().length);

                        MMParamsInfo paramsInfo = new MMParamsInfo();
                        paramsInfo.setRotateDegree(rotateDegree);
                        paramsInfo.setRestoreDegree(restoreDegree);
                        paramsInfo.setFlipedShow(flipped);//这里得确定是否要排除系统镜像
                        paramsInfo.setExpressionSwitch(true);

                        processFrame(frameInfo, paramsInfo);
                    }
                }
            }else if(msg.what == 2){
                //处理帧
                ByteBuffer frameBuffer = ImageDetectProcess.this.frameBuffer;
                // 这里必须加线程锁，否则会造成buffer数据不一致
                synchronized (ImageDetectProcess.this) {
                    // Unlike message 1, this path does not check pendingSaves and runs whenever a
                    // detector is set.
                    MMFrameInfo frameInfo = new MMFrameInfo();
                    frameInfo.setFormat(format);
                    frameInfo.setWidth(width);
                    frameInfo.setHeight(height);
                    frameInfo.setDataPtr(frameBuffer.array());
                    frameInfo.setStep_(width);
                    frameInfo.setDataLen(frameBuffer.array().length);

                    MMParamsInfo paramsInfo = new MMParamsInfo();
                    paramsInfo.setRotateDegree(rotateDegree);
                    paramsInfo.setRestoreDegree(restoreDegree);
                    paramsInfo.setFlipedShow(flipped);//这里得确定是否要排除系统镜像
                    paramsInfo.setExpressionSwitch(true);

                    //裸露检测
                    BarenessDetectInfo barenessDetectInfo = new BarenessDetectInfo();
                    // With no detector the frame info is still built, but nothing else happens.
                    if(barenessDetector != null) {
                        barenessDetector.ProcessFrame(frameInfo.getFrame(), paramsInfo.getParams(), barenessDetectInfo);
                        //检测通过，保存数据
                        if(barenessDetectInfo.ret_state_ == 1){
                            //通知回调
                            if (detectListener != null) {
                                // onReady fires before the snapshot is attempted, so it is sent
                                // even if the snapshot later fails.
                                detectListener.onReady();
                            }

                            //是否保存图片到本地
                            if (snapshotPath != null) {
                                // YUV TO Bitmap
                                byte[] data = frameBuffer.array();
                                // Local copies shadow the fields and size both the conversion and
                                // the bitmaps below.
                                int width = ImageDetectProcess.this.width;
                                int height = ImageDetectProcess.this.height;
                                byte[] bytes = null;
                                // A null array or a non-positive size leaves bytes null.
                                if (data != null && width > 0 && height > 0) {
                                    // Output holds 4 bytes per pixel in R, G, B, A order, the byte
                                    // layout that copyPixelsFromBuffer reads for ARGB_8888. The
                                    // input is a full Y plane of width*height bytes followed by
                                    // interleaved U, V pairs, one pair per 2x2 block of pixels.
                                    bytes = new byte[width * height * 4];
                                    int frameSize = width * height;
                                    int pixelIndex = 0;

                                    for(int h = 0; h < height; ++h) {
                                        for(int w = 0; w < width; ++w) {
                                            // Maps a pixel to its chroma pair: row h/2 of the
                                            // chroma plane, column rounded down to even. With
                                            // width 4, pixel h=3, w=3 gives 1*4 + 3 - 1 = 6, so U
                                            // is read at frameSize+6 and V at frameSize+7.
                                            int UVIndex = h / 2 * width + w - w % 2;
                                            int Y = data[pixelIndex] & 255;
                                            int V = data[frameSize + UVIndex + 1] & 255;
                                            int U = data[frameSize + UVIndex] & 255;
                                            // Centering U and V on zero lets gray pass through
                                            // unchanged: Y=100 with U=V=128 gives R=G=B=100.
                                            V -= 128;
                                            U -= 128;
                                            // Integer products shifted right by 8 apply fractional
                                            // factors; Y=100, U=128, V=228 gives V=100, so R = 100
                                            // + (35100 >> 8) = 237, G = 100 - (17900 >> 8) = 31
                                            // and B = 100.
                                            int R = Y + (V * 351 >> 8);
                                            int G = Y - (U * 86 + V * 179 >> 8);
                                            int B = Y + (U * 443 >> 8);
                                            // Each channel is clamped to 0..255 before being
                                            // narrowed to a byte.
                                            if (R > 255) {
                                                R = 255;
                                            } else if (R < 0) {
                                                R = 0;
                                            }

                                            if (G > 255) {
                                                G = 255;
                                            } else if (G < 0) {
                                                G = 0;
                                            }

                                            if (B > 255) {
                                                B = 255;
                                            } else if (B < 0) {
                                                B = 0;
                                            }

                                            bytes[pixelIndex * 4 + 0] = (byte)R;
                                            bytes[pixelIndex * 4 + 1] = (byte)G;
                                            bytes[pixelIndex * 4 + 2] = (byte)B;
                                            // Alpha is always fully opaque.
                                            bytes[pixelIndex * 4 + 3] = (byte)255;
                                            ++pixelIndex;
                                        }
                                    }

                                }

                                // Returning here skips the detector release below, so the next
                                // message-2 frame runs detection again and may call onReady again.
                                if( bytes == null ) return;

                                // Position 0 makes copyPixelsFromBuffer start at the first pixel.
                                ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
                                ((Buffer) buffer).position(0);
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                bitmap.copyPixelsFromBuffer(buffer);

                                Matrix matrix = new Matrix();
                                // The snapshot is rotated by restoreDegree with filtering, so at
                                // 90 or 270 degrees the saved image has width and height swapped.
                                matrix.postRotate(restoreDegree);
                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                                //保存图片到本地
                                String imgFileUrl = snapshotPath +
                                        "/" +
                                        System.currentTimeMillis() +
                                        ".jpg" ;
                                // Written at JPEG quality 70 under snapshotPath, named by the
                                // current time in milliseconds.
                                File file = new File(imgFileUrl);
                                boolean isSaved = saveBitmap(rotatedBitmap, 70, file);
                                //通知回调
                                if(isSaved && resultListener != null){
                                    ListenerBase listenerBase = new ListenerBase();
                                    resultListener.onSegmentAdded(listenerBase);
                                }
                            }


                            //完成工作，释放BarenessDetect
                            barenessDetector.Release();
                            barenessDetector = null;
                        }
                    }
                }
            }
        }
    }
}
