/*
 * Wraps a native input object reached through the long handle nativeHandler, which must be set
 * with setNativeHandler before any getter returns real data. Each getter forwards to its native
 * method only when the handle is nonzero. Otherwise it returns a fixed fallback: 0, 0.0f, null, an
 * empty array, or 17 for the buffer format.
 */
package com.jallavo.magiceffect.cv;

import java.util.Set;

public final class CVInputHolder {
    public final static int	INPUT_TYPE_NONE				= 0;
    public final static int	INPUT_TYPE_ByteArrayJava    = 2;
    public final static int INPUT_TYPE_Buffer	        = 3;
    public final static int INPUT_TYPE_File 	        = 4;
    /**
     * Zero means no native object is attached; every getter checks this before calling native
     * code.
     */
    public long nativeHandler                           = 0L;

    public CVInputHolder() {
    }
    /**
     * Ignores this instance and returns a new holder whose handle is 0, so its getters give only
     * fallbacks until setNativeHandler is called.
     */
    public CVInputHolder create() {
        CVInputHolder ac = new CVInputHolder();
        return ac;
    }
    public void setNativeHandler(final long input) {
        this.nativeHandler = input;
    }

    /**
     * Makes the same native call as getInputByType.
     */
    public int GetInputType() {
        if (nativeHandler != 0)
            return nativeGetInputType(nativeHandler);
        return 0;
    }
    public byte[] GetInputBuffer() {
        if (nativeHandler != 0)
            return nativeGetInputBuffer(nativeHandler);
        return null;
    }

    /**
     * Adds the native keys to the caller's set; with no handle the set is left unchanged.
     */
    public void getAllKey(Set<String> keys) {
        if (nativeHandler != 0)
            nativeGetAllKeys(nativeHandler, keys);
    }

    private native int nativeGetInputHeight(long handle);
    public int getInputHeight() {
        if (nativeHandler != 0)
            return nativeGetInputHeight(nativeHandler);
        return 0;
    }

    private native int nativeGetInputWidth(long handle);
    public int getInputWidth() {
        if (nativeHandler != 0)
            return nativeGetInputWidth(nativeHandler);
        return 0;
    }

    private native int nativeGetInputType(long handle);
    public int getInputByType() {
        if (nativeHandler != 0)
            return nativeGetInputType(nativeHandler);
        return 0;
    }

    private native int nativeGetIntegerByKey(long handle, String key, int defaultValue);
    public int getIntByKey(String key) {
        return getIntByKey(key, 0);
    }
    /**
     * Without a handle the result is 0, not defaultValue, so getIntByKey("k", 5) returns 0 then.
     */
    public int getIntByKey(String key, int defaultValue) {
        if (nativeHandler != 0)
            return nativeGetIntegerByKey(nativeHandler, key, defaultValue);
        return 0;
    }

    private native float nativeGetFloatByKey(long handle, String key, float defaultValue);
    public float getFloatByKey(String key) {
        return getFloatByKey(key, 0.0f);
    }
    /**
     * Returns 0.0f without a handle, whatever defaultValue is.
     */
    public float getFloatByKey(String key, float defaultValue) {
        if (nativeHandler != 0)
            return nativeGetFloatByKey(nativeHandler, key, defaultValue);
        return 0.0f;
    }

    public float getRotate() {
        if (nativeHandler != 0)
            return nativeGetRotate(nativeHandler);
        return 0.0f;
    }

    private native float nativeGetRotate(long handle);
    private native String nativeGetStringByKey(long handle, String key);
    public String getStringByKey(String key) {
        if (nativeHandler != 0)
            return nativeGetStringByKey(nativeHandler, key);
        return null;
    }

    private native void nativeGetAllKeys(long handle, Set<String> keys);
    private native byte[] nativeGetInputBuffer(long handle);
    private native float[] nativeGetFloatArrayByKey(long handle, String key);

    /**
     * Returns an empty array rather than null when no handle is set, unlike getStringByKey and
     * GetInputBuffer.
     */
    public float[] getFloatArrayByKey(String key) {
        if(nativeHandler != 0) {
            return nativeGetFloatArrayByKey(nativeHandler, key);
        }
        return new float[0];
    }

    private native int nativeGetBufferFormat(long handle);

    public int getBufferFormat() {
        if(nativeHandler != 0){
            return nativeGetBufferFormat(nativeHandler);
        }
        // NV21 is the default format.
        return 17;
    }

}
