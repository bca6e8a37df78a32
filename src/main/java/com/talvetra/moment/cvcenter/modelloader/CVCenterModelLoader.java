/*
 * Locates vision model files and hands their paths to a recorder-side loader, asking CVCenter to
 * prepare a model when its file is not on disk yet. Each load method first looks the file up
 * through FeedApi and loads it at once if present. Otherwise it calls prepareModel with a numeric
 * type id, and in the callback usually checks the readiness map, looks the file up again and loads
 * it. The instance callbacks run under callbackLock and re-check recorderModelLoader, so a
 * release() before the callback makes them skip loading. loadModelOnce adds a per-key flag so that
 * a second request for a model still in flight is dropped.
 */
package com.talvetra.moment.cvcenter.modelloader;

import androidx.annotation.Keep;

import lib.cv.center.CVCenter;
import lib.cv.center.callback.ModelPreparedCallback;
import lib.cv.util.model.FeedApi;

import com.galravan.mdlog.MDLog;
import com.talvetra.components.MagicEffectComponent;
import com.talvetra.components.interfaces.ICVCenterRecorderModelLoader;
import com.talvetra.components.interfaces.ICVModelLoaderProvider;
import com.talvetra.components.interfaces.IStylizeFaceProcessHelper;
import com.talvetra.moment.util.SDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CVCenterModelLoader implements ICVModelLoaderProvider {

    /**
     * Target of every load. It is null from the no-argument constructor or after release(), and
     * each instance load method returns early while it is null.
     */
    public ICVCenterRecorderModelLoader recorderModelLoader;

    public CVCenterModelLoader(ICVCenterRecorderModelLoader recorderLoader) {
        this.recorderModelLoader = recorderLoader;
    }

    public CVCenterModelLoader() {}

    /**
     * Serialises this instance's prepareModel callbacks with each other; code running on the
     * caller's thread does not take it.
     */
    public final Object callbackLock = new Object();
    /**
     * Per flagKey, TRUE while loadModelOnce has a load in progress; a missing key counts as not
     * loading.
     */
    public HashMap<String, Boolean> modelLoadingFlags = new HashMap<>();

    /**
     * The flag is set before any lookup and cleared on both exits: right after a local load, or
     * inside the callback whether or not the model became ready, so a failed preparation still
     * allows a retry. Example: if loadSegmentModel is called twice before the callback for id 3
     * fires, only one prepareModel is issued, because the second call sees TRUE for "Segment" and
     * returns.
     */
    public void loadModelOnce(final int modelTypeId, final String modelName, final String flagKey) {
        if (isRecorderLoaderNull()) return;
        if (Boolean.TRUE.equals(modelLoadingFlags.get(flagKey))) return;
        modelLoadingFlags.put(flagKey, Boolean.TRUE);

        File modelFile = FeedApi.getInstance().getModelFile(modelName);
        if (modelFile != null && modelFile.exists() && recorderModelLoader != null) {
            //本地存在模型
            recorderModelLoader.loadModelPath(modelFile.getAbsolutePath(), flagKey);
            // Cleared at once, because a local load has no callback to clear it later.
            modelLoadingFlags.put(flagKey, Boolean.FALSE);
            return;
        }

        CVCenter.getInstance().prepareModel(new ModelPreparedCallback() {
            @Override
            public void onPrepared(Map<Integer, Boolean> map) {

                synchronized (callbackLock) {
                    // Only a TRUE entry for this model's own id counts; a missing or FALSE entry
                    // skips loading. The file is looked up again because the first lookup found it
                    // missing.
                    if (recorderModelLoader != null && Boolean.TRUE.equals(map.get(modelTypeId))) {
                        File modelFile = FeedApi.getInstance().getModelFile(modelName);
                        if (modelFile != null && modelFile.exists()) {
                            recorderModelLoader.loadModelPath(modelFile.getAbsolutePath(), flagKey);
                        }
                    }
                    modelLoadingFlags.put(flagKey, Boolean.FALSE);
                }
            }
        }, modelTypeId);
    }

    public final boolean isRecorderLoaderNull(){
        return recorderModelLoader == null;
    }

    @Override
    public String getFdModel() {
        // Lower devices get the small file name; loadFaceDetectModel pairs this with prepare id 17
        // instead of 16.
        if (SDKUtils.isLowerDevice()) {
            return "mmcv_android_222_small_fd_model";
        }
        return "mmcv_android_222_big_fd_model";
    }

    /**
     * The id and the name both switch on SDKUtils.isLowerDevice(), so the id passed to
     * prepareModel and the file read afterwards stay matched: 32 goes with the small name and 31
     * otherwise.
     */
    public static int getStylizeFaceModelId() {
        return SDKUtils.isLowerDevice() ? 32 : 31;
    }

    public static String getStylizeFaceModelName() {
        return SDKUtils.isLowerDevice() ? "mmcv_android_small_stylize_face_model"
                : "mmcv_android_stylize_face_model";
    }

    @Override
    public void loadFaceDetectModel() {
        if (isRecorderLoaderNull()) return;
        // Both files must be present. The paths list holds the getFdModel file at index 0 and the
        // fa file at index 1, and loadFaceDetectModels receives them in that order.
        final List<String> paths = new ArrayList<>();

        File fdModel = FeedApi.getInstance().getModelFile(getFdModel());
        File faModel = FeedApi.getInstance().getModelFile("mmcv_android_fa_model");

        if (fdModel != null && fdModel.exists()
                && faModel != null && faModel.exists()
                && recorderModelLoader != null) {
            //本地存在模型
            paths.add(0, fdModel.getAbsolutePath());
            paths.add(1, faModel.getAbsolutePath());
            recorderModelLoader.loadFaceDetectModels(paths);
            return;
        }



        // Only one id is requested, chosen the same way as getFdModel.
        int modelId = SDKUtils.isLowerDevice() ? 17 : 16;

        //异步加载
        CVCenter.getInstance().prepareModel(new ModelPreparedCallback() {

            @Override
            public void onPrepared(Map<Integer, Boolean> map) {
                // Either id being ready is accepted, but the file read afterwards is still the one
                // getFdModel names for this device. If that file or the fa file is then missing,
                // an error is logged instead of loading.
                Boolean fdReady = map.get(16);
                Boolean fdSmallReady = map.get(17);

                synchronized (callbackLock) {
                    if (recorderModelLoader != null && (fdReady != null && fdReady || fdSmallReady != null && fdSmallReady)) {

                        File faModel = FeedApi.getInstance().getModelFile("mmcv_android_fa_model");
                        File fdModel = FeedApi.getInstance().getModelFile(getFdModel());
                        if (fdModel != null && fdModel.exists()
                                && faModel != null && faModel.exists()) {
                            paths.add(0, fdModel.getAbsolutePath());
                            paths.add(1, faModel.getAbsolutePath());
                            recorderModelLoader.loadFaceDetectModels(paths);
                        } else {
                            MDLog.e("CVCENTER_", "MMCV模型加载失败");
                        }
                    }
                }


            }
        }, modelId);
    }


    @Override
    public void loadBarenessModel() {
        loadModelOnce(4,
                "mmcv_android_barenessdetect_model", "Bareness");
    }

    @Override
    public void loadSegmentModel() {
        loadModelOnce(3,
                "mmcv_android_mace_moment_sg_model", "Segment");
    }

    @Override
    public void loadGestureModel() {
        loadModelOnce(2,
                "mmcv_android_od_model", "ObjectDetect");
    }

    @Override
    public void loadHandSegmentModel() {
        loadModelOnce(27,
                "mmcv_android_hand_segment_model", "HandSegment");
    }

    @Override
    public void loadFaceRigModel() {
        loadModelOnce(9,
                "mmcv_android_facerigv3_model", "FaceRig");
    }

    @Override
    public void loadHandGestureModel() {
        loadModelOnce(10,
                "mmcv_android_handgesture_model", "GestureDetect");
    }


    @Override
    public void loadBodyLandModel() {
        // Unlike loadModelOnce there is no in-flight flag, so every call that misses the local
        // file issues its own prepareModel for id 18.
        if (isRecorderLoaderNull()) return;

        File modelFile = FeedApi.getInstance().getModelFile("mmcv_android_live_bodylandmark_model");
        if (modelFile != null && modelFile.exists() && recorderModelLoader != null) {
            //本地存在模型
            recorderModelLoader.loadBodyLandModel(true, modelFile.getAbsolutePath());
            return;
        }

        CVCenter.getInstance().prepareModel(new ModelPreparedCallback() {
            @Override
            public void onPrepared(Map<Integer, Boolean> map) {

                synchronized (callbackLock) {

                    if (recorderModelLoader != null && Boolean.TRUE.equals(map.get(18))) {
                        File modelFile = FeedApi.getInstance().getModelFile("mmcv_android_live_bodylandmark_model");
                        if (modelFile != null && modelFile.exists()) {
                            recorderModelLoader.loadBodyLandModel(true, modelFile.getAbsolutePath());
                        }
                    }
                }
            }
        }, 18);
    }

    @Override
    public void loadStylizeFaceModel() {
        loadModelOnce(getStylizeFaceModelId(),
                getStylizeFaceModel(), "StylizeFace");
    }

    @Override
    public String getStylizeFaceModel() {
        return getStylizeFaceModelName();
    }

    /**
     * Static and independent of recorderModelLoader. It loads into the helper from
     * MagicEffectComponent, returns when that helper is null, and its callback takes no lock, so
     * release() does not stop it.
     */
    @Keep
    public static void prepareLoadStylizeFaceModel() {
        File modelFile = FeedApi.getInstance().getModelFile(getStylizeFaceModelName());

        final IStylizeFaceProcessHelper helper = MagicEffectComponent.getInstance().getStylizeProcessHelper();
        if (helper == null) {
            return;
        }
        if (modelFile != null && modelFile.exists()) {
            //本地存在模型
            helper.loadModel(false, modelFile.getAbsolutePath());
            return;
        }

        CVCenter.getInstance().prepareModel(new ModelPreparedCallback() {
            @Override
            public void onPrepared(Map<Integer, Boolean> map) {

                if (Boolean.TRUE.equals(map.get(getStylizeFaceModelId()))) {
                    File modelFile = FeedApi.getInstance().getModelFile(getStylizeFaceModelName());
                    if (modelFile != null && modelFile.exists()) {
                        helper.loadModel(false, modelFile.getAbsolutePath());
                    }
                }
            }
        }, getStylizeFaceModelId());
    }


    /**
     * Cartoon types 1 to 6 map to prepare ids 21, 22, 23, 25, 26 and 30. Anything else, such as 0
     * or 7, uses id 20 together with the default name from getCartoonModelName, so the two
     * switches must stay in step. Example: model 4 requests id 25 and loads
     * mmcv_android_cartoon_pout_model.
     */
    @Override
    public void loadCartoonModel(final int model) {
        if (isRecorderLoaderNull()) return;
        final int mmcvModelType;
        switch (model) {
            case 1:
                mmcvModelType = 21;
                break;
            case 2:
                mmcvModelType = 22;
                break;
            case 3:
                mmcvModelType = 23;
                break;
            case 4:
                mmcvModelType = 25;
                break;
            case 5:
                mmcvModelType = 26;
                break;
            case 6:
                mmcvModelType = 30;
                break;
            default:
                mmcvModelType = 20;
                break;
        }

        File modelFile = FeedApi.getInstance().getModelFile(getCartoonModelName(model));
        if (modelFile != null && modelFile.exists() && recorderModelLoader != null) {
            //本地存在模型
            recorderModelLoader.loadModelPath(modelFile.getAbsolutePath(), "Cartoon");
            return;
        }

        // The callback ignores the readiness map and only checks that the file now exists. It also
        // passes the cartoon type to loadModelPath, which the local-load branch does not.
        CVCenter.getInstance().prepareModel(new ModelPreparedCallback() {
            @Override
            public void onPrepared(Map<Integer, Boolean> map) {
                synchronized (callbackLock) {
                    if (recorderModelLoader != null) {
                        File modelFile = FeedApi.getInstance().getModelFile(getCartoonModelName(model));
                        if (modelFile != null && modelFile.exists()) {
                            recorderModelLoader.loadModelPath(modelFile.getAbsolutePath(), "Cartoon", model);
                        } else {
                            MDLog.e("CVCENTER_", "MMCV cartoon模型加载失败,cartoonType == " + model);
                        }
                    }
                }
            }
        }, mmcvModelType);
    }

    /**
     * The default branch pairs with the default prepare id 20 in loadCartoonModel.
     */
    public final String getCartoonModelName(int model) {
        switch (model) {
            case 1:
                return "mmcv_android_cartoon_girl_model";
            case 2:
                return "mmcv_android_cartoon_meiman_model";
            case 3:
                return "mmcv_android_cartoon_watercolor_model";
            case 4:
                return "mmcv_android_cartoon_pout_model";
            case 5:
                return "mmcv_android_cartoon_fake_laugh_model";
            case 6:
                return "mmcv_android_cartoon_a_project_model";
            default:
                return "mmcv_android_cartoon_boy_model";
        }
    }


    @Override
    public void loadPickNoiseModel() {
        loadModelOnce(24, "mmcv_android_pick_nose_model", "PickNose");
    }

    @Override
    public void loadARGiftModel() {
        loadModelOnce(29,
                "mmcv_android_ar_gift_model", "ARGift");
    }

    @Override
    public void loadCryingFaceGanModel() {
        loadModelOnce(28, "mmcv_android_cartoon_cry_face_model", "CryingFace");
    }

    /**
     * Only drops the loader reference. Pending instance callbacks then see null under callbackLock
     * and skip loading, though loadModelOnce callbacks still clear their flags.
     */
    @Override
    public void release() {
        recorderModelLoader = null;
    }
}
