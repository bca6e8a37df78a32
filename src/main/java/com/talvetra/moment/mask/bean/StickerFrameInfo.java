/*
 * Pairs a StickerFrame with an optional ImageFrame for one sticker frame. Each size, format and
 * data setter writes into whichever frame object is current, so a later setFrame call replaces the
 * frame those values were stored on. getDataPtr returns the image's bytes when an ImageFrame is
 * set and the frame's raw data otherwise.
 */
package com.talvetra.moment.mask.bean;

import com.talvetra.moment.util.ImageFrame;

public class StickerFrameInfo {

	public StickerFrame frame;
	public ImageFrame pngImage = null;

	public StickerFrameInfo() {
		// Created here so the field setters and getters have a frame to work on before any
		// setFrame call.
		frame = new StickerFrame();
	}

	public byte[] getDataPtr() {
		// Read into a local once, so the null check and the call use the same reference.
		ImageFrame pngImage = this.pngImage;
		if (pngImage != null) {
			return pngImage.getImageByteData();
		} else {
			return frame.data_ptr;
		}
	}

	public StickerFrame getFrame() {
		return frame;
	}

	public Object getFrameObject() {
		return frame;
	}

	public int getHeight() {
		return frame.height;
	}

	public ImageFrame getPngImage() {
		return pngImage;
	}

	/**
	 * Width and height always come from the frame, even when a PNG image supplies the data.
	 */
	public int getWidth() {
		return frame.width;
	}

	public void setDataLen(int data_len_) {
		frame.data_len = data_len_;
	}

	public void setDataPtr(byte[] data_ptr_) {
		frame.data_ptr = data_ptr_;
	}

	public void setFormat(int format) {
		frame.format = format;
	}

	public void setFrame(StickerFrame frame) {
		this.frame = frame;
	}

	public void setHeight(int height) {
		frame.height = height;
	}

	public void setPngImage(ImageFrame image_) {
		this.pngImage = image_;
	}

	public void setStep_(int step_) {
		frame.step = step_;
	}

	public void setWidth(int width) {
		frame.width = width;
	}
}
