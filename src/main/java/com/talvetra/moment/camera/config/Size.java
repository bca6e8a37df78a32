/*
 * Immutable width-and-height pair with value equality, a rotate-and-XOR hash and a "WxH" string
 * form such as 640x480.
 */
package com.talvetra.moment.camera.config;

/**
 * Immutable class for describing width and height dimensions in pixels.
 */
public final class Size {
    public final int mWidth;
    public final int mHeight;

    public Size(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    /**
     * Always throws the NumberFormatException it builds, so the declared return value is never
     * produced.
     */
    public static NumberFormatException invalidSize(String value) {
        throw new NumberFormatException("Invalid Size: \"" + value + "\"");
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size other = (Size) obj;
            return mWidth == other.mWidth && mHeight == other.mHeight;
        }
        return false;
    }

    /**
     * Rotating width by 16 bits moves it into the high half before the XOR with height: 640x480
     * hashes to 41943040 ^ 480 = 41943520.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
