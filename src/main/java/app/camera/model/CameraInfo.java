/*
 * Flat record of one camera recording session: which camera was used, detection flags, encoder and
 * audio parameters, output file stats, timings and beauty levels. Gson maps each public field to
 * the key in its SerializedName annotation, and Serializable allows Java serialization as well.
 * Nothing here is computed, so every value stays at its default until other code assigns it.
 */
package app.camera.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 录制信息
 */
public class CameraInfo implements Serializable {

    /**
     * The JSON key, not the field name, fixes the stored format. Renaming a field is harmless, but
     * editing a key string stops previously saved JSON from being read into that field.
     */
    @SerializedName("camera_type")
    public int cameraType; // 记录使用哪个摄像头

    @SerializedName("camera_position_state")
    public int positionState; // 记录镜头位置

    @SerializedName("camera_rotation")
    public int rotation; // 拍摄旋转方式

    @SerializedName("camera_size_width")
    public int sizeWidth; // 相机尺寸宽

    @SerializedName("camera_size_height")
    public int sizeHeight; // 相机尺寸高

    @SerializedName("camera_use_focus")
    public boolean useFocus; // 是否使用对焦

    @SerializedName("camera_use_flash")
    public boolean useFlash; // 是否使用了闪光灯

    @SerializedName("camera_detect_face")
    public boolean detectFace; // 是否有人脸检测

    @SerializedName("camera_detect_expression")
    public boolean detectExpression; // 是否有人脸表情识别检测

    @SerializedName("camera_detect_body_joint")
    public boolean detectBodyJoint; // 是否有人体骨骼检测

    @SerializedName("camera_preview_video_width")
    public int previewVideoWidth; // 录制预览的宽

    @SerializedName("camera_preview_video_height")
    public int previewVideoHeight; // 录制预览的高

    /**
     * String fields start out null, and with default Gson settings a null field is left out of the
     * output rather than written as null.
     */
    @SerializedName("camera_video_encode")
    public String videoEncode; // 视频编码器

    @SerializedName("camera_video_extension")
    public String videoExtension; // 视频扩展名

    @SerializedName("camera_video_cq")
    public boolean videoCq; // 是否使用了cq

    @SerializedName("camera_video_encode_width")
    public int videoEncodeWidth; // 编码器产出视频流的宽

    @SerializedName("camera_video_encode_height")
    public int videoEncodeHeight; // 编码器产出视频流的高

    @SerializedName("camera_video_encode_fps")
    public int videoEncodeFps; // 编码器产出视频流的fps

    @SerializedName("camera_video_gop_size")
    public int videoGopSize; // gop

    @SerializedName("camera_video_bitrate")
    public int videoBitrate; // 编码器产出视频流的码率

    @SerializedName("camera_video_rotation")
    public int videoRotation; // 编码视频旋转角度

    @SerializedName("camera_audio_encode")
    public String audioEncode; // 录制音频编码

    @SerializedName("camera_audio_channel")
    public int audioChannel; // 录制音频声道数

    @SerializedName("camera_audio_bitrate")
    public int audioBitrate; // 录制音频码率

    @SerializedName("camera_audio_samplerate")
    public int audioSampleRate; // 录制音频采样率

    @SerializedName("camera_audio_bits")
    public int audioBits; // 录制音频采样位深

    @SerializedName("camera_audio_mediaformat_input_size")
    public int audioInputSize; //音频录制mediaFormat输入缓冲区的大小

    @SerializedName("camera_video_segments")
    public int videoSegments; // 分段拍摄录制的个数
    /**
     * This flag is serialized under camera_take_photo like the other booleans and defaults to
     * false.
     */
    @SerializedName("camera_take_photo")
    public boolean takePhoto;
    /**
     * File size and duration are longs, unlike the int width, height, bitrate and fps fields
     * beside them.
     */
    @SerializedName("camera_video_file_size")
    public long videoFileSize; // 录制视频的大小
    @SerializedName("camera_video_file_duration")
    public long videoFileDuration; // 录制视频时长
    @SerializedName("camera_video_file_width")
    public int videoFileWidth; // 录制视频的 宽
    @SerializedName("camera_video_file_height")
    public int videoFileHeight; // 录制视频的 高
    @SerializedName("camera_video_file_bitrate")
    public int videoFileBitrate; // 录制视频码率
    @SerializedName("camera_video_file_fps")
    public int videoFileFps; // 录制视频帧率

    @SerializedName("camera_use_sticker")
    public boolean useSticker; // 是否使用贴纸
    @SerializedName("camera_use_speedvary")
    public boolean useSpeedVary; // 使用了加速/慢速功能
    @SerializedName("camera_screen_render_time")
    public long screenRenderTime; // Preview渲染耗时
    @SerializedName("camera_encoder_time")
    public long encoderTime; // 视频编码耗时
    @SerializedName("camera_codec_render_time")
    public long codecRenderTime; // Codec渲染耗时
    @SerializedName("camera_use_background_music")
    public boolean useBackgroundMusic; // 使用背景音乐
    @SerializedName("camera_fps")
    public int fps; // 录制Fps
    @SerializedName("camera_render_fps")
    public int renderFps; // 预览Fps
    /**
     * Written as a JSON array of ints. It is null until assigned, so readers must check it before
     * indexing.
     */
    @SerializedName("camera_source_fps")
    public int[] sourceFps; // camera源帧率支持的列表

    // beauty render
    @SerializedName("camera_beauty_thinface")
    public float beautyThinFace; // 美型-瘦脸
    /**
     * Beauty values are floats that default to 0.0f, and no range is enforced here.
     */
    @SerializedName("camera_beauty_bigeye")
    public float beautyBigEye; // 美型-大眼
    @SerializedName("camera_beauty_skinwhiten")
    public float beautySkinWhiten; // 美颜-美白
    @SerializedName("camera_beauty_skinsmooth")
    public float beautySkinSmooth; // 美颜-磨皮

    /**
     * The key spelling camera_beauty_legLenght differs from the field name and must stay exactly
     * as written to match existing JSON.
     */
    @SerializedName("camera_beauty_legLenght")
    public float beautyLegLength;

    @SerializedName("camera_beauty_bodythin")
    public float beautyBodyThin;

    /**
     * Defaults to false when the key is absent from parsed JSON, since the no-arg constructor sets
     * nothing.
     */
    @SerializedName("camera_beauty_use_doki")
    public boolean beautyUseDoki;
}
