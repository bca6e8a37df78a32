/*
 * Wraps an MMFrame whose setters write straight into that frame's fields, plus an optional
 * ImageFrame that takes priority as the source of pixel bytes.
 */
package com.talvetra.moment.cv;

import com.talvetra.moment.util.ImageFrame;
import com.momocv.MMFrame;

public class MMFrameInfo {
    public MMFrame frame;
    public ImageFrame   pngImage;

    public MMFrameInfo() {
        this.pngImage = null;
        this.frame = new MMFrame();
    }

    public int getWidth() {
        return frame.width_;
    }

    public void setWidth(int wide) {
        this.frame.width_ = wide;
    }

    public int getHeight() {
        return frame.height_;
    }

    public void setHeight(int high) {
        this.frame.height_ = high;
    }

    public void setFormat(int format) {
        this.frame.format_ = format;
    }

    public void setStep_(int step_) {
        this.frame.step_ = step_;
    }

    public void setPngImage(ImageFrame image){
        this.pngImage = image;
    }

    public ImageFrame getPngImage(){
        return pngImage;
    }


    public void setDataLen(int dataLen) {
        this.frame.data_len_ = dataLen;
    }

    public void setDataPtr(byte[] mm_data_pointer_) {
        this.frame.data_ptr_ = mm_data_pointer_;
    }

    public byte[] getDataPtr(){
        // When a pngImage is set its bytes win over data_ptr_, though width and height are still
        // read from the frame.
        if(pngImage != null) {
            return pngImage.getImageByteData();
        } else {
            return this.frame.data_ptr_;
        }
    }

    /**
     * Replaces the wrapped frame, so values written by earlier setters stay with the old object.
     */
    public void setFrame(MMFrame frame) {
        this.frame = frame;
    }

    public MMFrame getFrame() {
        return frame;
    }

    /**
     * Returns the same object as getFrame, typed as Object.
     */
    public Object getFrameObject() {
        return frame;
    }
}
