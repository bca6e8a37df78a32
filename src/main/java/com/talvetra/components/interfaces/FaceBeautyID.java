/*
 * Defines the string keys that name each beauty adjustment, from eye, nose, jaw and face reshaping
 * through skin whitening, smoothing and sharpening to body slimming and leg lengthening. Most keys
 * share the beauty_ prefix and end in Value; the two at the end follow neither pattern. The
 * interface holds no methods, so it serves only as a shared set of names that other code passes
 * around or compares.
 */
package com.talvetra.components.interfaces;

/**
 * Every field in an interface is implicitly public static final, so the repeated modifiers change
 * nothing, and a class implementing this interface can use the names unqualified. A key built
 * elsewhere should be compared with equals, since == matches only the same String instance.
 */
public interface FaceBeautyID {
    //大眼
    public static final String BIG_EYE = "beauty_bigEyeValue";
    //眼距
    public static final String EYE_DISTANCE = "beauty_eyeDistanceValue";
    //额头
    public static final String FOREHEAD = "beauty_foreheadValue";
    //瘦脸
    public static final String THIN_FACE = "beauty_thinFaceValue";
    //小脸
    public static final String SMALL_FACE = "beauty_smallFaceValue";
    //短脸
    public static final String SHORTEN_FACE = "beauty_shortenFaceValue";
    //鼻翼
    public static final String NOSE_WIDTH = "beauty_noseWidthlValue";
    //祛法令纹
    public static final String REMOVE_NASOLABIAL_FOLDS = "beauty_nasolabiaFoldslValue";
    //嘴巴大小
    public static final String MOUTH_SIZE = "beauty_mouthSizeValue";
    //牙齿美白
    public static final String TEETH_WHITEN = "beauty_teethWhtienValue";
    //美白
    public static final String SKIN_WHITENING = "beauty_skinWhitenValue";
    //磨皮
    public static final String SKIN_SMOOTH = "beauty_skinSmoothingValue";
    //红润
    public static final String SKIN_RUDDY = "beauty_skinRuddyValue";
    //锐化
    public static final String SHARP_LIGHTNING = "beauty_skinSharpenValue";
    //瘦身
    public static final String SLIMMING = "beauty_thinBodyValue";
    //长腿
    public static final String LONG_LEG = "beauty_longLegValue";
    //去眼袋
    public static final String REMOVE_POUCH = "beauty_removePouchValue";
    //下颚宽度
    public static final String JAW_WIDTH = "beauty_jaw2WidthValue";
    //脸部宽度
    public static final String FACE_WIDTH = "beauty_faceWidthlValue";
    //下巴长度
    public static final String CHIN_LENGTH = "beauty_chinLengthlValue";
    //鼻子尺寸
    public static final String NOSE_SIZE = "beauty_noseSizetValue";
    //鼻梁宽度
    public static final String NOSE_RIDGE_WIDTH = "beauty_noseRidgeWidthValue";
    //鼻头尺寸
    public static final String NOSE_TIP_SIZE = "beauty_noseTipSizeValue";
    //嘴唇厚度
    public static final String LIP_THICKNESS = "beauty_lipThicknessValue";
    //眼睛高度
    public static final String EYE_HEIGHT = "beauty_eyeHeightValue";
    //眼角倾斜
    public static final String EYE_TILT = "beauty_eyeTiltValue";
    //鼻梁提升
    public static final String NOSE_LIFT = "beauty_noseLiftValue";
    //颧骨宽度
    public static final String CHEEKBONE_WIDTH = "beauty_cheekboneWidthValue";
    //亮眼
    public static final String EYE_BRIGHTEN = "beauty_eyeBrightenValue";
    //下颌形状
    public static final String JAW_SHAPE = "beauty_jawShapelValue";
    //锐化
    public static final String SHARP = "sharp";
    /**
     * SHARP and this key lack the beauty_ prefix and Value suffix. SHARP also shares its
     * sharpening label with SHARP_LIGHTNING, yet the two hold different strings and so are
     * distinct keys.
     */
    public static final String CV_BEAUTY_ENABLE = "cv_beauty_enable";
}
