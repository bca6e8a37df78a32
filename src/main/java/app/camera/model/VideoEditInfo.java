/*
 * Gson-serializable record of one video edit: the source video's properties, which edits were
 * applied, the exported file's stats and timings, and the video and audio encoder settings used.
 * Fields are plain public values with no logic, each mapped to the key in its SerializedName
 * annotation.
 */
package app.camera.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 编辑信息
 */
public class VideoEditInfo implements Serializable {
    /**
     * This is the only field with a non-zero initializer, so a new instance, or parsed JSON that
     * lacks this key, yields 1 rather than 0.
     */
    @SerializedName("video_encode_type")
    public int encodeType = 1;

    // 原始视频信息
    @SerializedName("video_origin_duration")
    public long originDuration; // 原始video时长

    @SerializedName("video_origin_size")
    public long originSize; // 原始video大小

    @SerializedName("video_original_natural_width")
    public int originNaturalWidth; // 原始video宽

    @SerializedName("video_original_natural_height")
    public int originNaturalHeight; // 原始video高

    @SerializedName("video_origin_bitrate")
    public int originBitrate; // 原始视频码率

    @SerializedName("video_origin_video_fps")
    public int originVideoFps; // 原始视频帧率

    @SerializedName("video_origin_audio_samplerate")
    public int originAudioSampleRate; // 原始视频音频采样率

    @SerializedName("video_origin_audio_channels")
    public int originAudioChannels; // 原始视频音频声道数

    @SerializedName("video_origin_audio_bitrate")
    public int originAudioBitrate; // 原始音频比特率

    @SerializedName("video_source_pitch_shift")
    public boolean sourcePitchShift; // 变声

    @SerializedName("video_use_background_music")
    public boolean useBackgroundMusic; // 背景音乐

    @SerializedName("video_use_speedvary")
    public boolean useSpeedVary; // 变速

    /**
     * The boxed Float array and any of its elements may be null, so unboxing a null element throws
     * NullPointerException.
     */
    @SerializedName("video_speedvary_value")
    public Float[] speedVaryValues; // 变速，值

    @SerializedName("video_bg_changer")
    public boolean bgChanger; // 绿幕

    /**
     * The key uses a capital IFrame while the field starts with lowercase i; the key string is
     * what decides the JSON name.
     */
    @SerializedName("video_IFrame_only")
    public boolean iFrameOnly; // 关键帧索引

    @SerializedName("video_is_edited")
    public boolean edited; // 视频是否已经编辑

    @SerializedName("video_process_time")
    public long processTime; // 编辑实际执行时长

    @SerializedName("video_file_size")
    public long fileSize; // 产出视频文件大小

    @SerializedName("video_file_duration")
    public long fileDuration; // 产出视频时长

    @SerializedName("video_file_width")
    public int fileWidth; // 产出视频width

    @SerializedName("video_file_height")
    public int fileHeight; // 产出视频height

    @SerializedName("video_file_fps")
    public int fileFps; // 产出视频帧率

    @SerializedName("video_file_bitrate")
    public int fileBitrate; // 产出视频码率

    /**
     * These timing fields are ints, while processTime above is a long.
     */
    @SerializedName("video_codec_render_time")
    public int codecRenderTime; // 视频编码耗时

    @SerializedName("video_screen_render_time")
    public int screenRenderTime; // 视频渲染耗时

    @SerializedName("video_edit_video_rotation")
    public int editVideoRotation; // 视频编辑旋转角度

    // 视频配置信息
    @SerializedName("video_edit_video_height")
    public int editVideoHeight;

    /**
     * The edit config fields default to 0 or null until assigned, and nothing here checks them
     * against the origin values.
     */
    @SerializedName("video_edit_video_width")
    public int editVideoWidth;

    @SerializedName("video_edit_video_framerate")
    public int editVideoFramerate;

    @SerializedName("video_edit_video_gop_size")
    public int editVideoGopSize;// GOP

    @SerializedName("video_edit_video_bitrate")
    public int editVideoBitrate;

    @SerializedName("video_edit_video_extension")
    public String editVideoExtension;

    @SerializedName("video_edit_video_encode")
    public String editVideoEncode;

    // 音频配置信息
    @SerializedName("video_edit_audio_encode")
    public String editAudioEncode;

    @SerializedName("video_edit_audio_channels")
    public int editAudioChannels; // 编辑音频通道数

    /**
     * The key video_edit_audio_sampleRate mixes camelCase into the snake_case keys and must be
     * kept exactly as written.
     */
    @SerializedName("video_edit_audio_sampleRate")
    public int editAudioSampleRate; // 编辑音频采样率

    @SerializedName("video_edit_audio_bitrate")
    public int editAudioBitrate; // 编辑音频码率

    @SerializedName("video_edit_cq")
    public boolean editCq; // 是否使用cq编码

    /**
     * Stored independently of editCq, and nothing here ties this constant to whether cq is on.
     */
    @SerializedName("video_crf_constant")
    public int crfConstant; // cq crf 常量值

    @SerializedName("video_rate_control_method")
    public int rateControlMethod; // 视频码控方式
}
