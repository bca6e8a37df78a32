/*
 * Plain data holder for one mask bundle: stickers, look-up filters, masks and distortions (both
 * held as Mask), effects, sound, frame rate and face settings. The fields are public and each
 * accessor only reads or writes a field, without copying or checks. Lists are therefore shared
 * with callers and stay null until assigned.
 */
package com.talvetra.moment.mask;

import com.talvetra.moment.mask.bean.EffectFilterItem;

import java.util.List;

/**
 * A prop's mask bundle as read from its folder's params: stickers, look-up filters, masks,
 * distortions, effects, sound and the face settings the distortions give.
 */
public class MaskModel {
    public List<Sticker> stickers;
    public List<LookUpModel> lookUpFilters;
    public List<Mask> masks;
    /**
     * Distortions use the same Mask type as masks but are kept in their own list.
     */
    public List<Mask> distortionList;
    public List<EffectFilterItem> effectList;
    public String sound;
    /**
     * Only a setter exists here; code reads the path through the public field.
     */
    public String soundPath;
    public String folderPath;
    /**
     * Has a getter but no setter, so it is filled by writing the field directly and is 0 until
     * then.
     */
    public int frameRate;
    public int soundPitchMode;
    public float faceScale;
    public float faceFacialFeatureScale;
    /**
     * Has a setter but no getter; code reads it through the public field.
     */
    public int wrapType;

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public String getSound() {
        return sound;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public List<LookUpModel> getLookUpFilters() {
        return lookUpFilters;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<Mask> getDistortionList() {
        return distortionList;
    }

    public List<EffectFilterItem> getEffectList() {
        return effectList;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setSoundPitchMode(int soundPitchMode) {
        this.soundPitchMode = soundPitchMode;
    }

    public void setFaceScale(float faceScale) {
        this.faceScale = faceScale;
    }

    public void setFaceFacialFeatureScale(float faceFacialFeatureScale) {
        this.faceFacialFeatureScale = faceFacialFeatureScale;
    }

    public void setWrapType(int wrapType) {
        this.wrapType = wrapType;
    }
}
