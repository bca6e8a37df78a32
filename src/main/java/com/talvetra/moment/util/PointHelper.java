/*
 * PointF geometry helpers: midpoint, distance, and in-place rotation about the origin.
 */
package com.talvetra.moment.util;

import android.graphics.PointF;

public class PointHelper {
    public static PointF getCenterPoint(PointF pa, PointF pb) {
        // Computes the midpoint as pa plus half the offset, so (0,0) and (4,2) give (2,1).
        float x3 = pa.x + (pb.x - pa.x) / 2;
        float y3 = pa.y + (pb.y - pa.y) / 2;
        return new PointF(x3, y3);
    }

    public static double getmDistancePoint(PointF pa, PointF pb) {
        float px = pa.x - pb.x;
        float py = pa.y - pb.y;
        return Math.sqrt(px * px + py * py);
    }

    public static void rotatePoint(PointF p, float angle) {
        // The angle is in degrees. The rotation is about (0,0) and changes p itself, so (1,0)
        // rotated 90 becomes about (0,1).
        double radian = (float) (angle * (Math.PI / 180));
        double cos = Math.cos(radian);
        double sin = Math.sin(radian);
        float x = p.x;
        float y = p.y;
        p.x = (float) (x * cos - y * sin);
        p.y = (float) (x * sin + y * cos);
    }
}
