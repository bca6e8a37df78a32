/*
 * Delivers a Bitmap result together with an Exception argument in one callback.
 */
package app.audio.process;

import android.graphics.Bitmap;

public interface BitmapCallback {

  /**
   * 返回Bitmap
   */
  void onBitmap(Bitmap bitmap, Exception e);

}
