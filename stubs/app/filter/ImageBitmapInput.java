// Stand-in for the media SDK's bitmap input filter (plain, no GL): holds the bitmap to draw and the render size.
package app.filter;

import android.graphics.Bitmap;

import java.nio.FloatBuffer;

public class ImageBitmapInput extends Effect {
    public Bitmap bitmap;
    public boolean bitmapDirty;
    public FloatBuffer[] textureVertices;
    public int width;
    public int height;

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
