/*
 * Computes a crop region centered in a frame. A target larger than the frame in either dimension
 * is first shrunk to fit while keeping its aspect ratio. The size and the offsets are then rounded
 * down to even numbers and returned in a ClipSize.
 */
package com.talvetra.moment.util.yuvclip;

public class YUVClip {

    /**
     * clip的起点坐标x
     */
    public static final int INDEX_CLIP_X = 0;
    /**
     * clip的起点坐标y
     */
    public static final int INDEX_CLIP_Y = 1;
    /**
     * clip的宽度
     */
    public static final int INDEX_CLIP_WIDTH = 2;
    /**
     * clip的高度
     */
    public static final int INDEX_CLIP_HEIGHT = 3;

    /**
     * Description: the clipped size data
     */
    public static class ClipSize {
        public int clipX = -1; // x坐标值
        public int clipY = -1; // y坐标值
        public int clipWidth = -1;
        public int clipHeight = -1;
        public int yuvWidth = -1;
        public int yuvHeight = -1;
    }

    /**
     * Description: computes a centered clip region with even coordinates and sizes
     *
     * @param frameWidth    原图宽度
     * @param frameHeight   原图高度
     * @param targetWidth   裁剪后宽度
     * @param targetHeight  裁剪后高度
     * @return ClipSize
     */
    public static ClipSize init(int frameWidth, int frameHeight, int targetWidth, int targetHeight) {

        int w = frameWidth;
        int h = frameHeight;
        int clipWidth = targetWidth;
        int clipHeight = targetHeight;

        // Example: frame 640x480, target 1280x720; 1.78 > 1.33, so the height becomes 640/1280*720
        // = 360 and the width 640, giving cropX 0 and cropY 60.
        if (clipWidth > w || clipHeight > h) {
            if (clipWidth * 1.0f / clipHeight > w * 1.0f / h) {
                clipHeight = (int) (w * 1.0f / clipWidth * clipHeight);
                clipWidth = w;
            } else {
                clipWidth = (int) (h * 1.0f / clipHeight * clipWidth);
                clipHeight = h;
            }
        }

        // Odd sizes lose one pixel to become even; the max keeps negative inputs from going below
        // zero.
        if ((clipHeight % 2) != 0) {
            clipHeight--;
            clipHeight = Math.max(0, clipHeight);
        }
        if ((clipWidth % 2) != 0) {
            clipWidth--;
            clipWidth = Math.max(0, clipWidth);
        }

        int cropY = (h - clipHeight) / 2;
        // Example: height 486 with clip 360 gives (486-360)/2 = 63, rounded down to 62.
        if ((cropY % 2) != 0) {
            cropY--;
            cropY = Math.max(0, cropY);
        }

        int cropX = (w - clipWidth) / 2;
        if ((cropX % 2) != 0) {
            cropX--;
            cropX = Math.max(0, cropX);
        }

        // yuvWidth and yuvHeight are left at -1 here.
        ClipSize clipSize = new ClipSize();
        clipSize.clipX = cropX;
        clipSize.clipY = cropY;
        clipSize.clipWidth = clipWidth;
        clipSize.clipHeight = clipHeight;

        return clipSize;
    }

}
