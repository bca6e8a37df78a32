/*
 * Holds extra sticker data that Gson maps from JSON: a list of face positions, a sound pitch shift
 * and a game score. The getters and setters are plain pass-throughs to the public fields.
 */
package com.talvetra.moment.mask.bean;

import com.google.gson.annotations.SerializedName;
import com.talvetra.moment.mask.FacePositions;

import java.util.List;

public class StickerAdditionalInfo {

    /**
     * The JSON key is singular while the field name is plural, so renaming the key changes which
     * property is read.
     */
    @SerializedName("facePosition")
    public List<FacePositions> facePositions;

    /**
     * If this key is absent from the JSON, the field stays at zero, as does the game score.
     */
    @SerializedName("soundPitchShift")
    public int soundPitchShift;

    @SerializedName("gameScore")
    public int gameScore;


    public List<FacePositions> getFacePositions() {
        return facePositions;
    }

    public void setFacePositions(List<FacePositions> facePositions_) {
        this.facePositions = facePositions_;
    }

    public int getSoundPitchShift() {
        return soundPitchShift;
    }

    public void setSoundPitchShift(int soundPitchShift_) {
        this.soundPitchShift = soundPitchShift_;
    }

    public int getGameScore() {
        return gameScore;
    }

    public void setGameScore(int gameScore_) {
        this.gameScore = gameScore_;
    }


}
