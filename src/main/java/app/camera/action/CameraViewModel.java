/*
 * Holds the camera screen's shared UI state as LiveData fields, which other code observes and
 * writes, plus plain flags read and set directly. The instance initializer fills stickerColors
 * from getStickerColors when the object is built. resetStickerColors puts the palette back, turns
 * defaultColor on and posts a new StickerTextModel, so all three sticker values start over
 * together.
 */
package app.camera.action;

import kotlin.collections.CollectionsKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.album.home.LocalPhotoModel;
import app.camera.prop.PropViewModel2;
import app.sticker.text.InputTextModel;
import app.sticker.text.StickerTextColor;
import app.sticker.text.StickerTextModel;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;

import java.util.List;

public final class CameraViewModel extends  ViewModel {
    public final MutableLiveData<Fragment> leftFragment = new MutableLiveData<>();


    public final MutableLiveData<Boolean> flashState = new MutableLiveData();


    public final MutableLiveData<LocalPhotoModel> filterData = new MutableLiveData<>();


    public final MutableLiveData<StickerTextModel> stickerData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> beautyState = new MutableLiveData<>();
    public final MutableLiveData<Fragment> rightFragment = new MutableLiveData<>();
    public final MutableLiveData<InputTextModel> propData = new MutableLiveData<>();
    public final MutableLiveData<Integer> countdownValue = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flagState = new MutableLiveData<>();
    public boolean recording = false;

    public List<StickerTextColor> stickerColors;

    public boolean inProgress = false;
    /** The prop panel goes back to its first position once the effect is reset. */
    public boolean needsReset = false;
    /** The camera can take a shot now (its preview runs). */
    public boolean canCapture = false;
    public boolean defaultColor = true;

    public final MutableLiveData<Integer> cameraSize = new MutableLiveData<>();
    /**
     * Unlike the other LiveData fields this one is not final, so code may assign a new instance;
     * observers attached to the old instance keep watching it and miss later values.
     */
    public MutableLiveData<Integer> cameraLevel = new MutableLiveData<>();
    public final MutableLiveData<Integer> zoomLevel = new MutableLiveData<>();
    public final MutableLiveData<String> titleText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> visibleState = new MutableLiveData<>();
    /** The screen's state (SingleCameraFragment's shoot or preview state), for the host. */
    public final MutableLiveData<Integer> state = new MutableLiveData<>();
    /** Who opened the camera (e.g. "EMOJI" for a RealMoji shot). */
    public String from = "";
    /**
     * Not assigned anywhere in this class, so it stays null until other code sets it.
     */
    public PropViewModel2 propViewModel;
    {
        // Runs before the constructor body, so every new view model starts with a fresh palette.
        this.stickerColors = getStickerColors();
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final List<StickerTextColor> getStickerColors() {
        // Builds a new six-entry list on each call, in the order white, black, red, green, yellow,
        // blue; only white is built with true, the other five with false.
        StickerTextColor[] list = {new StickerTextColor(UIUtils.getColor(R.color.sticker_white), true),new StickerTextColor(UIUtils.getColor(R.color.sticker_black), false),new StickerTextColor(UIUtils.getColor(R.color.sticker_red), false),new StickerTextColor(UIUtils.getColor(R.color.sticker_green), false),new StickerTextColor(UIUtils.getColor(R.color.sticker_yellow), false),new StickerTextColor(UIUtils.getColor(R.color.sticker_blue), false)};
        return CollectionsKt.listOf(list);
    }

    /**
     * postValue hands the new model to the main thread later, while defaultColor and stickerColors
     * change at once, so observers may briefly see the new flag with the old sticker model.
     */
    public final void resetStickerColors() {
        this.stickerData.postValue(new StickerTextModel(null, 0, null, 7));
        this.defaultColor = true;
        this.stickerColors = getStickerColors();
    }
}
