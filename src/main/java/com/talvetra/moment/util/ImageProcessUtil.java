/*
 * Static helpers: one reads a whole file into a byte array, the other pushes the first 18 landmark
 * points away from a center point. Landmark arrays hold x at index i and y at index i+104. Both
 * transform variants use the same per-point ratio: one writes into a separate array, the other
 * changes src in place.
 */
package com.talvetra.moment.util;

import android.graphics.PointF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageProcessUtil {

    /**
     * Returns null if opening the file fails; I/O errors are printed, not thrown.
     */
    public static byte[] getRawDataFromFile(String path){
        FileInputStream fis = null;
        byte[] byteArray = null;
        try {
            fis = new FileInputStream(path);
            byteArray = new byte[fis.available()];
            fis.read(byteArray);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null)
                try {
                    // The close in finally covers the paths where an exception skipped the close
                    // in the try block.
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return byteArray;
    }

    /**
     * 以第0点与第18点的中点为中心，将前18个特征点向外放大，结果写入ret。
     */
    public static void transformLandMark104Points(float[] ret, float[] src){
        if (src != null && src.length != 0){
            PointF leftPt = new PointF(src[0], src[104]);
            PointF rightPt = new PointF(src[18],src[104+18]);
            // The center is the midpoint of points 0 and 18, so x values 10 and 50 give a center x
            // of 30.
            PointF cornerPt = new PointF((leftPt.x+rightPt.x)/2.0f,(leftPt.y+rightPt.y)/2.0f);

            // Copying everything first keeps untouched points the same in ret, which must be at
            // least as long as src.
            System.arraycopy(src,0,ret,0,src.length);
            for (int i = 0; i < 18; i++){
                PointF srcPt = new PointF(src[i],src[i+104]);

                float ratio;
                // The ratio falls from 1.12 at point 0 to 1.015 at point 8, is 1.0 at points 9 and
                // 10, and rises to 1.105 at point 17.
                if (i < 9){
                    ratio = 1.0f - i/8.0f;
                    ratio = 1.0f + ratio*0.12f;
                }else if (i <= 9){
                    ratio = 1.0f;
                }else {
                    ratio = 1.0f - (18.0f - i)/8.0f;
                    ratio = 1.0f + ratio*0.12f;
                }
                // With center x 30, point x 10 and ratio 1.12, the new x is 10*1.12 + 30*(-0.12) =
                // 7.6.
                ret[i]=srcPt.x*ratio+cornerPt.x*(1.0f-ratio);
                ret[i+104]=srcPt.y*ratio+cornerPt.y*(1.0f-ratio);

            }
        }
    }

    /**
     * Same transform, but src is overwritten and returned; null or empty input comes back
     * unchanged.
     */
    public static float[] transformLandMark104Points(float[] src){
        if (src != null && src.length != 0){
            PointF leftPt = new PointF(src[0], src[104]);
            PointF rightPt = new PointF(src[18],src[104+18]);
            PointF cornerPt = new PointF((leftPt.x+rightPt.x)/2.0f,(leftPt.y+rightPt.y)/2.0f);

            // The center is computed before this loop, so moving point 0 first does not shift it;
            // point 18 is read but never moved.
            for (int i = 0; i < 18; i++){
                PointF srcPt = new PointF(src[i],src[i+104]);

                float ratio;
                if (i < 9){
                    ratio = 1.0f - i/8.0f;
                    ratio = 1.0f + ratio*0.12f;
                }else if (i <= 9){
                    ratio = 1.0f;
                }else {
                    ratio = 1.0f - (18.0f - i)/8.0f;
                    ratio = 1.0f + ratio*0.12f;
                }
                src[i]=srcPt.x*ratio+cornerPt.x*(1.0f-ratio);
                src[i+104]=srcPt.y*ratio+cornerPt.y*(1.0f-ratio);

            }
        }
        return src;
    }

}
