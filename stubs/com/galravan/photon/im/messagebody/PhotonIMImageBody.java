// Stand-in for the PhotonIM SDK's image body.
package com.galravan.photon.im.messagebody;

public class PhotonIMImageBody extends PhotonIMBaseBody {
    public String url = "";
    public String thumbUrl = "";
}
