/*
 * Maps numeric camera error keys to readable error messages. The static initializer fills ErrorMap
 * once, when the class is first loaded. It pairs each ERROR_KEY_* constant with one message, so
 * the map holds eleven entries before any caller can read it.
 */
package com.talvetra.moment.camera;

import java.util.HashMap;
import java.util.Map;

public class CameraErrorMap {

    /**
     * HashMap.get returns null for any key outside 1 to 11, so a caller that shows the result has
     * to allow for null.
     */
    public static Map<Integer,String> ErrorMap = new HashMap<>();

    /**
     * The keys run from 1 to 11 without gaps, and each one is used exactly once as a map key
     * below.
     */
    public static final int ERROR_KEY_OPEN_ERROR = 1;
    public static final int ERROR_KEY_START_PREVIEW = 2;
    public static final int ERROR_KEY_START_CAMERA_PREVIEW = 3;
    public static final int ERROR_KEY_ADJUST_ORIETATION = 4;
    public static final int ERROR_KEY_SWITCH_CAMERA = 5;
    public static final int ERROR_KEY_CHECK_IS_FRONT = 6;
    public static final int ERROR_KEY_ISSUPPORT_FLASH = 7;
    public static final int ERROR_KEY_OPEN_TORCH = 8;
    public static final int ERROR_KEY_CLOSE_TORCH = 9;
    public static final int ERROR_KEY_CHECK_AE_MODEL = 10;
    public static final int ERROR_KEY_SET_FLASHMODE = 11;

    static{
        ErrorMap.put(ERROR_KEY_OPEN_ERROR,"Open Camera Error");
        ErrorMap.put(ERROR_KEY_START_PREVIEW,"Start Preview Error");
        ErrorMap.put(ERROR_KEY_START_CAMERA_PREVIEW,"Start Camera Preview Error");
        ErrorMap.put(ERROR_KEY_ADJUST_ORIETATION,"Open Camera  Adjust Orietation Error");
        ErrorMap.put(ERROR_KEY_SWITCH_CAMERA,"Switch Camera Error");
        ErrorMap.put(ERROR_KEY_CHECK_IS_FRONT,"Camera Check Is Front Error");
        ErrorMap.put(ERROR_KEY_ISSUPPORT_FLASH,"Camera Check  ERROR_KEY_ISSUPPORT_FLASH Error");
        ErrorMap.put(ERROR_KEY_OPEN_TORCH,"Open Camera Torch  Error");
        ErrorMap.put(ERROR_KEY_CLOSE_TORCH,"Close Camera Torch Error");
        ErrorMap.put(ERROR_KEY_CHECK_AE_MODEL,"Camera Check  AE Mode Error");
        ErrorMap.put(ERROR_KEY_SET_FLASHMODE,"Camera Set flash mode Error");
    }


}
