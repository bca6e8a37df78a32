package com.talvetra.moment.mask;

import com.talvetra.moment.mask.bean.StickerAdditionalInfo;

/**
 * One drawable item of a mask bundle: a sticker from the params, or one built for a look-up
 * filter, a mask or a distortion.
 */
public class Sticker {
    public String stickerType;
    public int triggerType;
    public int hiddenTriggerType;
    public LookUpModel lookUpModel;
    public Mask mask;
    public int frameRate;
    public String imageFolderPath;
    public StickerAdditionalInfo additionalInfo;

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setHiddenTriggerType(int hiddenTriggerType) {
        this.hiddenTriggerType = hiddenTriggerType;
    }

    public void setLookUpModel(LookUpModel lookUpModel) {
        this.lookUpModel = lookUpModel;
    }

    public void setMask(Mask mask) {
        this.mask = mask;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setImageFolderPath(String imageFolderPath) {
        this.imageFolderPath = imageFolderPath;
    }

    public StickerAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }
}
