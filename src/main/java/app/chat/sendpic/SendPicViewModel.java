/*
 * Holds the send-picture screen's state: the picture path, the chat partner, a selected index that
 * starts at -1, an image URI, and a live stream of upload outcomes.
 */
package app.chat.sendpic;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import kotlin.Pair;

public final class SendPicViewModel extends BaseViewModel {

    public String picPath = "";
    public String chatWith = "";
    public int selectedIndex = -1;

    public Uri imageUri;

    /**
     * Each posted pair holds a success flag and an upload result; UploadFailureHandler posts false
     * with a null result.
     */
    public final MutableLiveData<Pair<Boolean, UploadResult>> resultLiveData = new MutableLiveData<>();
}
