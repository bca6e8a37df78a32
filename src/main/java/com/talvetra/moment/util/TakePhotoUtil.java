/*
 * Captures a region of the current OpenGL framebuffer as a Bitmap when a snap has been requested.
 * The result goes to the bitmap callback if one is set; otherwise it is saved to a path on a
 * worker thread, with the outcome reported through the error callback. A caller first calls
 * postSnapScreenSignal. A later snapScreen call, made on the thread holding the GL context, then
 * does the capture once. During the capture it raises renderNeedPause, and lowers it afterwards
 * only if goOnRender was requested.
 */
package com.talvetra.moment.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import app.audio.process.BitmapCallback;
import app.audio.process.ErrorCallback;

import com.talvetra.moment.util.task.ThreadUtils;

import java.nio.IntBuffer;

public class TakePhotoUtil {

	/**
	 * Cleared by snapScreen after each attempt, whether or not the capture succeeded.
	 */
	public boolean needSnapPicture = false;
	public volatile boolean renderNeedPause = false;
	public volatile boolean goOnRender = false;
	public ErrorCallback takePhotoListener;
	public BitmapCallback takePhotoInBitmapListener;
	
	private Bitmap doSnapScreen(int x, int y, int width, int height, int angleFix) {
		if (height > 0 && width > 0) {
			// One int holds the four RGBA bytes of each pixel; a 720x1280 region needs 921,600
			// ints.
			IntBuffer ib = IntBuffer.allocate(width * height);
			GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bmp.copyPixelsFromBuffer(ib);
			// GL rows start at the bottom, so flip vertically before rotating
			Matrix matrix = new Matrix();
			matrix.postScale(1, -1);
			matrix.postRotate(angleFix);
			bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
			return bmp;
		}
		// A size that is not positive yields null, which snapScreen still passes to the callback
		// or the saver.
		return null;
	}
	
	private synchronized void savePictureToLocal(Bitmap bmp, String path) {
		try {
			BitmapPrivateProtocolUtil.saveBitmap(path, bmp);
			if (takePhotoListener != null) {
				// Code 0 with no throwable means the save succeeded; -1 carries the exception.
				takePhotoListener.onError(0, null);
			}
		}catch (Exception e) {
			if (takePhotoListener != null) {
				takePhotoListener.onError(-1, e);
			}
		}
	}
	
	public boolean getRenderNeedPause() {
		return this.renderNeedPause;
	}
	
	public synchronized void setTakePhotoInBitmapListener(BitmapCallback listener){
		this.takePhotoInBitmapListener = listener;
	}

	public synchronized void setTakePhotoListener(ErrorCallback listener) {
		this.takePhotoListener = listener;
	}

	public void postSnapScreenSignal(boolean next) {
		this.needSnapPicture = true;
		this.goOnRender = next;
	}
	
	public synchronized void snapScreen(final String path, int angle,  int x, int y, int width, int height) {
		if (needSnapPicture) {
			try {
				renderNeedPause = true;
				final Bitmap bmp = doSnapScreen(x, y, width, height, angle);
				// Without goOnRender, renderNeedPause stays true after the capture.
				if (this.goOnRender) {
					renderNeedPause = false;
				}
				
				if(takePhotoInBitmapListener != null){
					takePhotoInBitmapListener.onBitmap(bmp, null);
				}else{
					// The file write runs off the GL thread.
					ThreadUtils.execute(2, new Runnable() {
						
						@Override
						public void run() {
							savePictureToLocal(bmp, path);
						}
					});
				}
			} catch (Exception e) {
				renderNeedPause = false;
				if (takePhotoListener != null) {
					takePhotoListener.onError(-1, e);
				}
			}
			this.needSnapPicture = false;
		}
	}

	
}
