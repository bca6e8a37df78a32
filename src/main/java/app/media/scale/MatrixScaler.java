/*
 * Builds android Matrix transforms that fit, cover or inversely scale content between an image
 * size and a view size about one of nine pivot points. Scale factors are computed relative to
 * content already stretched to fill the view. For example, a view of 200x100 and an image of
 * 100x100 give per-axis stretches of 2 and 1. Fitting keeps min 1 and returns factors (0.5, 1);
 * covering keeps max 2 and returns (1, 2). The resulting scale is then placed about a pivot in
 * view coordinates.
 */
package app.media.scale;

import android.graphics.Matrix;

/**
 * This class makes calculating Matrix for Image scaling.
 */
public class MatrixScaler {

    /**
     * Which PivotPoint does the matrix scale against.
     */
    static final int TOP_LEFT = 1,
            MIDDLE_LEFT = 2,
            BOTTOM_LEFT = 3,
            TOP_CENTER = 4,
            MIDDLE_CENTER = 5,
            BOTTOM_CENTER = 6,
            TOP_RIGHT = 7,
            MIDDLE_RIGHT = 8,
            BOTTOM_RIGHT = 9;

    /**
     * Both sizes are read on every call, so replacing them affects the next matrix built; a zero
     * image or view dimension makes the float factors infinite or NaN.
     */
    public ImageSize viewSize;
    public ImageSize imageSize;

    public MatrixScaler(ImageSize viewSize, ImageSize imageSize) {
        this.viewSize = viewSize;
        this.imageSize = imageSize;
    }

    /**
     * Pivot 5 is MIDDLE_CENTER, which centres the letterboxed content.
     */
    public final Matrix fitCenterMatrix() {
        return fitMatrix(5);
    }

    /**
     * Uses the larger stretch so the content fills the view on both axes and overflows on one;
     * dividing by each axis's stretch undoes the fill distortion.
     */
    public final Matrix coverMatrix(int pivot) {
        float scaleX = (float) viewSize.width / imageSize.width;
        float scaleY = (float) viewSize.height / imageSize.height;
        float scale = Math.max(scaleX, scaleY);
        return pivotMatrix(scale / scaleX, scale / scaleY, pivot);
    }

    /**
     * Uses the smaller stretch so the whole content fits inside the view, leaving bars on one
     * axis.
     */
    public final Matrix fitMatrix(int pivot) {
        float scaleX = (float) viewSize.width / imageSize.width;
        float scaleY = (float) viewSize.height / imageSize.height;
        float scale = Math.min(scaleX, scaleY);
        return pivotMatrix(scale / scaleX, scale / scaleY, pivot);
    }

    /**
     * setScale with a pivot keeps that point fixed while scaling around it.
     */
    public final Matrix scaleMatrix(float scaleX, float scaleY, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        return matrix;
    }

    /**
     * Pivots are numbered by column: 1 to 3 are left, 4 to 6 centre and 7 to 9 right, each going
     * top, middle, bottom. Any other value throws IllegalArgumentException.
     */
    public final Matrix pivotMatrix(float scaleX, float scaleY, int pivot) {
        switch (pivot) {
            case TOP_LEFT: {
                return scaleMatrix(scaleX, scaleY, 0, 0);
            }
            case MIDDLE_LEFT: {
                return scaleMatrix(scaleX, scaleY, 0, viewSize.height / 2f);
            }
            case BOTTOM_LEFT: {
                return scaleMatrix(scaleX, scaleY, 0, viewSize.height);
            }
            case TOP_CENTER: {
                return scaleMatrix(scaleX, scaleY, viewSize.width / 2f, 0);
            }
            case MIDDLE_CENTER: {
                return scaleMatrix(scaleX, scaleY, viewSize.width / 2f, viewSize.height / 2f);
            }
            case BOTTOM_CENTER: {
                return scaleMatrix(scaleX, scaleY, viewSize.width / 2f, viewSize.height);
            }
            case TOP_RIGHT: {
                return scaleMatrix(scaleX, scaleY, viewSize.width, 0);
            }
            case MIDDLE_RIGHT: {
                return scaleMatrix(scaleX, scaleY, viewSize.width, viewSize.height / 2f);
            }
            case BOTTOM_RIGHT: {
                return scaleMatrix(scaleX, scaleY, viewSize.width, viewSize.height);
            }
            default:
                throw new IllegalArgumentException("Illegal PivotPoint");
        }
    }

    /**
     * Uses image over view per axis, the reverse of the fill stretch; the 200x100 view and 100x100
     * image from above give (0.5, 1).
     */
    public final Matrix fitInverseMatrix(int pivot) {
        float scaleX = (float) imageSize.width / viewSize.width;
        float scaleY = (float) imageSize.height / viewSize.height;
        return pivotMatrix(scaleX, scaleY, pivot);
    }

}
