/*
 * Factory for the component implementations: process helper, video and image processors, process
 * output, CV config, model loader, bitmap face detector, engine helper and camera processor. It
 * also has getters for a user id and the stylize helper.
 */
package com.talvetra.components.interfaces;

public interface IMagicEffectRegisterProvider {
    IProcessHelper createProcessHelper();

    IVideoDetectProcessor createVideoProcessor();

    IImageDetectProcessor createImageProcessor();

    IProcessOutput createProcessOutput();

    ICVCenterConfig createCVCenterConfigInfo();

    ICVModelLoaderProvider createCVCenterModelLoader();

    IBmpFaceDetector createBmpFaceDetector();

    ILightningEngineHelper createLightningEngineHelper();

    IProcessInterface createCameraDetectProcessor();

    String getMmUid();

    IStylizeFaceProcessHelper getStylizeProcessHelper();
}
