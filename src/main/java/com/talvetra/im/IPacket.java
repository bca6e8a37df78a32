package com.talvetra.im;

/**
 * One IM packet; NativePacket reads its body from the native side.
 */
public interface IPacket {
    byte[] getBody();
}
