/*
 * Converts a camera Image in a YUV 4:2:0 layout into one tightly packed byte array. The layout is
 * either planar (Y, then U, then V) or NV21 (Y, then interleaved V and U). Both converters walk
 * each plane by its row stride and pixel stride, which drops row padding and skips interleaved
 * neighbours. Both reuse a caller-supplied output array only when its length exactly matches the
 * frame size. getDataFromImage also honours the image crop rectangle and shares the static rowData
 * scratch array between calls, and writeFileToLocal writes any resulting array to a file.
 */
package com.talvetra.moment.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Image相关的工具类
 */
public class ImageReaderUtils {
    public static final String TAG = "ImageUtil";

    /**支持的像素格式: NV21*/
    public static final int NV21 = ImageFormat.NV21;
    /** 支持的像素格式： YUV420P**/
    public static final int YUV420P = ImageFormat.YUV_420_888;

    /**
     * 支持的像素格式I420
     */
    public static final int COLOR_FormatI420 = 1;
    /**
     * 支持的像素格式NV21
     */
    public static final int COLOR_FormatNV21 = 2;

    /**
     * 将Image转换为指定通道排列的字节数组 (目前只支持YUV420P、NV21)
     * @param image 图像
     * @param type 通道排列，提供转换的像素格式有： NV21, YUV420P
     * @param outputBuffer 可复用的输出buffer. 如果是null或者容量非法，将创建新的buffer用于返回
     *
     * @return 生成的数据，出错时返回null。
     */
    public static byte[] getBytesFromImageAsType(Image image, final int type, byte[] outputBuffer) {
        // Any exception during conversion is printed and turned into a null return.
        try {
            long start = System.currentTimeMillis();

            //获取源数据，如果是YUV格式的数据planes.length = 3
            //plane[i]里面的实际数据可能存在byte[].length <= capacity (缓冲区总大小)
            final Image.Plane[] planes = image.getPlanes();
            final int imageWidth  = image.getWidth();
            final int imageHeight = image.getHeight();

            //数据有效宽度=一行有效像素
            int width = imageWidth;
            //行跨距
            int widthStride;
            //像素跨距
            int pixelStride;

            //分配新的byte数组用于存储输出数据
            final byte[] yuvBytes;
            // getBitsPerPixel(YUV_420_888) is 12, so the required length is width*height*3/2, e.g.
            // 460800 for 640x480; a buffer of any other length is replaced.
            if (outputBuffer == null || outputBuffer.length != imageWidth * imageHeight * ImageFormat.getBitsPerPixel(YUV420P) / 8) {
                yuvBytes = new byte[imageWidth * imageHeight * ImageFormat.getBitsPerPixel(YUV420P) / 8];
            } else {
                yuvBytes = outputBuffer;
            }
            int srcIndex = 0;
            int dstIndex = 0;
            //Y分量写入输出后的结束位置
            int yEnd = 0;

            long t01 = System.currentTimeMillis();
            //分别准备两个数组接收U V分量
            byte[] uBytes = new byte[imageWidth * imageHeight / 4];
            byte[] vBytes = new byte[imageWidth * imageHeight / 4];

            for (int i = 0; i < planes.length; i++) {
                pixelStride = planes[i].getPixelStride();
                widthStride = planes[i].getRowStride();

                ByteBuffer buffer = planes[i].getBuffer();

                //源数据
                byte[] bytes = new byte[buffer.capacity()];
                buffer.get(bytes);

                if (i == 0) {
                    final long l = System.currentTimeMillis();

                    srcIndex = 0;
                    dstIndex = 0;

                    // Copies width bytes per row but advances by the row stride, which drops the
                    // padding: with width 640 and stride 704, each row skips 64 bytes, and yEnd
                    // ends as width*height.
                    for (int j = 0; j < imageHeight; j++) {
                        System.arraycopy(bytes, srcIndex, yuvBytes, dstIndex, width);
                        srcIndex += widthStride;
                        dstIndex += width;
                    }
                    yEnd = dstIndex;
                } else if (i == 1) {
                    //根据源数据一行有效像素点数目分别取U V分量
                    srcIndex = 0;
                    dstIndex = 0;
                    for (int j = 0; j < imageHeight / 2; j++) {
                        for (int k = 0; k < imageWidth / 2; k++) {
                            uBytes[dstIndex++] = bytes[srcIndex];
                            srcIndex += pixelStride;
                        }
                        // Moves srcIndex to the start of the next row. The inner loop advanced
                        // (width/2)*pixelStride, which is width for stride 2 or width/2 for stride
                        // 1, so the rest of the row stride is added. With width 640, row stride
                        // 640 and pixelStride 2 it reads 0,2,...,638 and adds 0.
                        if (pixelStride == 2) {
                            srcIndex += widthStride - imageWidth;
                        } else if (pixelStride == 1) {
                            srcIndex += widthStride - imageWidth / 2;
                        }
                    }
                } else if (i == 2) {
                    //根据源数据一行有效像素点数目分别取U V分量
                    srcIndex = 0;
                    dstIndex = 0;
                    for (int j = 0; j < imageHeight / 2; j++) {
                        for (int k = 0; k < imageWidth / 2; k++) {
                            vBytes[dstIndex++] = bytes[srcIndex];
                            srcIndex += pixelStride;
                        }
                        if (pixelStride == 2) {
                            srcIndex += widthStride - imageWidth;
                        } else if (pixelStride == 1) {
                            srcIndex += widthStride - imageWidth / 2;
                        }
                    }
                }
            }

            long t1 = System.currentTimeMillis();

            // Places chroma after Y: YUV420P writes all U then all V, and NV21 alternates V and U.
            // Any other type matches no case and leaves the chroma section as it was.
            switch (type) {
                case YUV420P:
                    System.arraycopy(uBytes, 0, yuvBytes, yEnd, uBytes.length);
                    System.arraycopy(vBytes, 0, yuvBytes, yEnd + uBytes.length, vBytes.length);
                    break;
                case NV21:
                    dstIndex = yEnd;
                    for (int i = 0; i < vBytes.length; i++) {
                        yuvBytes[dstIndex++] = vBytes[i];
                        yuvBytes[dstIndex++] = uBytes[i];
                    }
                    break;
            }

            long t2 = System.currentTimeMillis();
            return yuvBytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scratch row shared by every call through this static field; it is reallocated whenever the Y
     * plane's row stride differs from its length.
     */
    public static byte[] rowData;

    /**
     * Unlike getBytesFromImageAsType, this honours the crop rectangle and throws, instead of
     * returning null, on an unsupported color format or image format.
     */
    public static byte[] getDataFromImage(Image image, int colorFormat, byte[] outputBuffer) {
        if (colorFormat != COLOR_FormatI420 && colorFormat != COLOR_FormatNV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 " + "and COLOR_FormatNV21");
        }
        if (!isImageFormatSupported(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }

        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();

        //分配新的byte数组用于存储输出数据
        final byte[] yuvBytes;
        // Sized from the image's own format, so an exactly matching outputBuffer is reused and any
        // other is replaced.
        if (outputBuffer == null || outputBuffer.length != width * height * ImageFormat.getBitsPerPixel(format) / 8) {
            yuvBytes = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
        } else {
            yuvBytes = outputBuffer;
        }

        if (rowData == null || rowData.length != planes[0].getRowStride()) {
            rowData = new byte[planes[0].getRowStride()];
        }

        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            // For 640x480 (w*h 307200), I420 puts U at 307200 and V at 384000, both dense. NV21
            // puts V at 307200 and U at 307201, each with step 2 so that they interleave.
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    switch (colorFormat) {
                        case COLOR_FormatI420:
                            channelOffset = width * height;
                            outputStride = 1;
                            break;
                        case COLOR_FormatNV21:
                            channelOffset = width * height + 1;
                            outputStride = 2;
                            break;
                    }
                    break;
                case 2:
                    switch (colorFormat) {
                        case COLOR_FormatI420:
                            channelOffset = (int) (width * height * 1.25);
                            outputStride = 1;
                            break;
                        case COLOR_FormatNV21:
                            channelOffset = width * height;
                            outputStride = 2;
                            break;
                    }
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Chroma planes are half the crop size and use the halved crop origin, so reading
            // starts at rowStride*(top/2) + pixelStride*(left/2).
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            buffer.position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // A bulk get works only when the source samples are adjacent and the output is
                // dense. Otherwise the row is read up to its last needed sample, e.g. 639 bytes
                // for w 320 and pixelStride 2, and every pixelStride-th byte is written
                // outputStride apart.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(yuvBytes, channelOffset, length);
                    channelOffset += length;
                } else {
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        yuvBytes[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // There is no skip after the final row, where the buffer may end right after the
                // last sample and a full-stride move would pass its limit.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return yuvBytes;
    }

    /**
     * 该图像是否是NV21、YUV_420_888或者YV12格式
     * @param image 图像
     * @return true or false
     */
    public static boolean isImageFormatSupported(Image image) {
        int format = image.getFormat();
        return format == ImageFormat.NV21 || format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12;
    }

    public static void writeFileToLocal(String file_name, byte[] data) {
        // Deletes an existing file first; open or write failures are only printed, and the caller
        // gets no result.
        File dst = new File(file_name);
        {
            if (dst.exists()) {
                dst.delete();
            }
        }

        try {
            FileOutputStream out = new FileOutputStream(dst);
            out.write(data);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
