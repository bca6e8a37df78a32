/*
 * A packet whose body lives in native memory behind a raw handle. A handle of 0 means there is
 * none, and getBody then returns null without a native call.
 */
package com.talvetra.im;

public class NativePacket implements IPacket {

	public long nativePtr = 0;
    
    public NativePacket() {}
    
    public NativePacket(long handle) {
    	this.nativePtr = handle;
    }

    @Override
    public byte[] getBody() {
    	byte[] body = null;
    	if (nativePtr != 0)
    	{
    		body = nativeGetBody(nativePtr);
    	}
    	return body;
    }

    private native byte[] nativeGetBody(long ptr);
    private native byte[] nativeGetHeader(long ptr);
}
