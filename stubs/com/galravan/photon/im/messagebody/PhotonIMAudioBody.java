// Stand-in for the PhotonIM SDK's voice body.
package com.galravan.photon.im.messagebody;

public class PhotonIMAudioBody extends PhotonIMBaseBody {
    public String url = "";
    public String localFile = "";
    public long audioTime;
}
