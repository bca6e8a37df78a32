// Stand-in for the PhotonIM SDK's text body.
package com.galravan.photon.im.messagebody;

public class PhotonIMTextBody extends PhotonIMBaseBody {
    public String content = "";
}
