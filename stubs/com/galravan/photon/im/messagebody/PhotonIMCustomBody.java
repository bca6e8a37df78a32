// Stand-in for the PhotonIM SDK's custom body: a type code (arg1) and raw bytes.
package com.galravan.photon.im.messagebody;

public class PhotonIMCustomBody extends PhotonIMBaseBody {
    public int arg1;
    public byte[] data = new byte[0];
    public int size;
}
