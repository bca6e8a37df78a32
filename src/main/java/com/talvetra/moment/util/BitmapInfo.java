/*
 * Holds one image's data in one of two forms: a file path with a sample size and rotation before
 * decoding, or a position index with a decoded Bitmap. Fields are public and also have getters and
 * setters, so either form can be filled in later.
 */
package com.talvetra.moment.util;

import android.graphics.Bitmap;

public class BitmapInfo {
    public int index;
    public Bitmap bmp;
    public int sampleSize;
    public String path;
    public int rotation;

    public BitmapInfo(String path, int sampleSize, int rotation) {
        this.index = 0;
        this.bmp = null;

        this.sampleSize = sampleSize;
        this.path = path;
        this.rotation = rotation;
    }

    /**
     * Rotation keeps its default 0 and sampleSize is set to 1, so the bitmap counts as full-size
     * and unrotated.
     */
    public BitmapInfo(int index, Bitmap bmp) {
        this.index = index;
        this.bmp = bmp;

        this.sampleSize = 1;
        this.path = null;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }
}
