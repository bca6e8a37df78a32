/*
 * Loads an effect folder's parameter file into a MaskModel and resolves every asset it names
 * against that folder. Lookup filters, masks and distortion entries are each wrapped in a Sticker
 * and inserted at the front of the model's sticker list. One final pass then stamps the frame rate
 * and folder path on every sticker. A missing folder, an empty parameter file or a parse failure
 * returns null.
 */
package com.mm.mediasdk.utils;

import android.content.Context;
import android.text.TextUtils;

import app.text.StringUtils2;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mask.LookUpModel;
import com.talvetra.moment.mask.Mask;
import com.talvetra.moment.mask.MaskModel;
import com.talvetra.moment.mask.Sticker;
import com.talvetra.moment.mask.bean.EffectFilterItem;
import com.talvetra.moment.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;

public class VideoFaceUtils {
    public static MaskModel readMaskModel(Context context, File maskModelFile) {
        return readMaskModel(maskModelFile);
    }

    public static MaskModel readMaskModel(File maskModelFile) {
        if (!maskModelFile.exists()) {
            return null;
        }

        MaskModel model = null;
        //读取配置文件
        String paramsPath = maskModelFile.getPath() + "/params.txt";
        // params.txt is preferred, and params.json is tried whenever params.txt does not exist. An
        // empty read from either returns null below.
        if (!StringUtils2.fileExists(paramsPath)) {
            paramsPath = maskModelFile.getPath() + "/params.json";
        }
        String jsonString = JsonUtil.getInstance().jsonStringFromFile(paramsPath);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            model = JsonUtil.getInstance().fromJson(jsonString, MaskModel.class);
        } catch (Throwable e) {
            MDLog.printErrStackTrace("VideoFaceUtils", e);
            return null;
        }
        // Guarantees a list exists, so the add(0, ...) calls below have somewhere to insert.
        if (model.getStickers() == null) {
            model.setStickers(new ArrayList<>());
        }
        if (!TextUtils.isEmpty(model.getSound())) {
            model.setSoundPath(maskModelFile.getPath() + "/" + model.getSound());
        }
        model.setFolderPath(maskModelFile.getPath());

        //处理滤镜
        if (model.getLookUpFilters() != null) {
            // Each group inserts at index 0, so later groups come before earlier ones. With
            // stickers [S], lookups L1 and L2, mask M1 and distortion D1, the list ends as [D1,
            // M1, L2, L1, S].
            for (LookUpModel lookup : model.getLookUpFilters()) {
                lookup.setLookupPath(maskModelFile.getPath() + "/" + lookup.getFolder() + "/lookup.png");

                //为滤镜构建Sticker
                Sticker item = new Sticker();
                item.setStickerType("FACE_LOOK_UP_TYPE");
                item.setTriggerType(lookup.getTriggerType());
                item.setLookUpModel(lookup);
                item.setHiddenTriggerType(lookup.getHiddenTriggerType());
                model.getStickers().add(0, item);
            }
        }

        //处理mask
        if (model.getMasks() != null) {
            for (Mask mask : model.getMasks()) {
                String metadataPath = maskModelFile.getPath() + "/" + mask.getFolder() +  "/metadata.json";
                String metadataString = JsonUtil.getInstance().jsonStringFromFile(metadataPath);
                Mask metadata = JsonUtil.getInstance().fromJson(metadataString, Mask.class);
                // A mask whose metadata.json yields no landmarks gets no sticker and no texture
                // path, but it stays in the model's mask list.
                if (metadata == null || metadata.landmarks == null) {
                    continue;
                }
                mask.landmarks = metadata.landmarks;

                mask.setTexturePath(maskModelFile.getPath() + "/" + mask.getFolder() + "/texture.png");

                //为mask构建Sticker
                Sticker item = new Sticker();
                item.setStickerType("FACE_MASK_TYPE");
                item.setTriggerType(mask.getTriggerType());
                item.setHiddenTriggerType(mask.getHiddenTriggerType());
                item.setMask(mask);
                model.getStickers().add(0, item);
            }
        }

        //处理distortion素材
        if (model.getDistortionList() != null) {
            for (Mask mask : model.getDistortionList()) {
                String materialPath = maskModelFile.getPath() + "/" + mask.getFolder();

                //为mask构建Sticker
                Sticker item = new Sticker();
                // Unlike lookup and mask stickers, distortion stickers are given no sticker type.
                item.setTriggerType(mask.getTriggerType());
                item.setHiddenTriggerType(mask.getHiddenTriggerType());
                item.setMask(mask);
                model.getStickers().add(0, item);

                //setup other parameters
                model.setFaceScale(mask.getStrength());
                // Face scale, feature scale and wrap type are model-wide and overwritten for each
                // entry, so the last distortion in the list decides them.
                model.setFaceFacialFeatureScale(mask.getStrengthB());
                model.setWrapType(mask.getType());
            }
        }

        //处理mask的通用设置
        for (Sticker item : model.getStickers()) {
            // This loop covers parsed stickers as well as the ones built above. The last sticker
            // with a non-zero pitch shift sets the model's pitch mode.
            item.setFrameRate(model.getFrameRate());
            item.setImageFolderPath(maskModelFile.getPath());
            if (item.getAdditionalInfo() != null) {
                int pitchsituation = item.getAdditionalInfo().getSoundPitchShift();
                if (pitchsituation != 0) {
                    model.setSoundPitchMode(pitchsituation);
                }
            }
        }

        //处理特效
        if (model.getEffectList() != null) {
            for (EffectFilterItem item : model.getEffectList()) {
                item.setImageFolderPath(maskModelFile.getPath());
            }
        }
        return model;
    }
}
