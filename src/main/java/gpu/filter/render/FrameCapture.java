package gpu.filter.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.app.media.gpu.filter.RenderTarget;

import java.nio.IntBuffer;

/**
 * Reads back one rendered frame into a Bitmap. Capture is armed by default, so the first frame
 * drawn once a callback is set is captured.
 */
public class FrameCapture extends RenderTarget {

    public boolean capturePending = true;
    public BitmapCallback callback;

    @Override
    public void drawSub() {
        // The parent draw must run first so the framebuffer holds this frame before it is read
        // back.
        super.drawSub();
        if (capturePending && callback != null) {
            int width = getWidth();
            int height = getHeight();
            if (height > 0 && width > 0) {
                // One int per pixel: RGBA with unsigned bytes packs four channels into each int.
                IntBuffer buf = IntBuffer.allocate(width * height);
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(buf);
                Matrix matrix = new Matrix();

                // glReadPixels returns rows bottom-up, so the image is flipped to Android's
                // top-down order.
                matrix.postScale(1.0f, -1.0f);//垂直翻转

                matrix.postRotate(0);
                bmp = Bitmap.createBitmap(bmp, 0, 0, width,
                        height, matrix, true);
                // 调用回调函数
                callback.onBitmapCaptured(bmp);
            }
            // Cleared even when width or height is zero, so each arming yields at most one
            // attempt.
            capturePending = false;
        }
    }

    /**
     * 新建回调接口
     */
    public interface BitmapCallback {
        void onBitmapCaptured(Bitmap bitmap);
    }
}
