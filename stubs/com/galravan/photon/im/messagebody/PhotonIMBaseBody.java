// Stand-in for the PhotonIM SDK's message body base class (the IM service can't be had).
package com.galravan.photon.im.messagebody;

public abstract class PhotonIMBaseBody {
}
