/*
 * Reports the fixed string "790" whenever the IM client asks this listener for the app version.
 */
package app.im;

import com.galravan.photon.im.PhotonIMClient;

public final class ImCommonListener extends PhotonIMClient.PhotonIMCommonListener {
    @Override // com.galravan.photon.im.PhotonIMClient.PhotonIMCommonListener
    public String onAppVersion() {
        return "790";
    }
}
