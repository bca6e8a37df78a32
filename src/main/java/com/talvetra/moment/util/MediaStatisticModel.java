/*
 * Holds process-wide statistics on camera setup, faces, beauty settings, network and per-feature
 * processing time, reached through getInstance(). Setters either turn raw values into display
 * strings or feed FeaturesCost accumulators, which sum a cost and count calls for each feature.
 * GestureStatistic keeps a short text record of recent gesture events. resetFeatureTimeCost starts
 * a new measurement window by clearing the accumulators and the position strings, and
 * getExitReason clears the reason as it reads it. Most fields are public and have no
 * synchronization.
 */
package com.talvetra.moment.util;

import android.hardware.Camera;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 采集渲染编码打印日志
 */

public class MediaStatisticModel {
    public int signalStrength; //信号强度
    /**
     * volatile, so a write on one thread is visible to readers on other threads without locking.
     */
    public volatile boolean haveFaces;

    /**
     * Changed only by incrementCaptureFrame; resetFeatureTimeCost leaves it alone.
     */
    public long captureFrame;

    public String cameraPrewFps = "";
    public String selectFps = "";
    public String cameraPrewSizes = "";//相机支持的分辨率
    public String cameraSize = "";//相机的设置的size

    public int camId = 0; // 采用的摄像头id

    public int reason = 0;//结束原因

    public String wifiOrOther = "wifi";

    public void incrementCaptureFrame() {
        ++captureFrame;
    }

    public long getCaptureFrame() {
        return captureFrame;
    }

    public void setCameraId(int id) {
        camId = id;
    }

    /**
     * Each range adds "(min,max)" built from its first two elements, so every array must hold at
     * least two. For example, [15000,30000] and [30000,30000] give "(15000,30000)(30000,30000)";
     * an empty list gives "".
     */
    public void setCameraPrevewFps(List<int[]> list) {
        StringBuffer sb = new StringBuffer();
        for (int[] range : list) {
            sb.append("(" + range[0] + "," + range[1] + ")");
        }
        cameraPrewFps = sb.toString();
    }

    public void setSelectFps(int min, int max) {
        // For example, min 15000 and max 30000 give "15000-30000".
        selectFps = min + "-" + max;
    }

    public void setCameraPreviewsSizes(List<Camera.Size> list) {
        StringBuffer sb = new StringBuffer();
        for (Camera.Size size : list) {
            sb.append("(" + size.width + "," + size.height + ")");
        }
        cameraPrewSizes = sb.toString();
    }

    public void setCameraPreviewSize(int width, int height) {
        cameraSize = new StringBuffer().append("(").append(width).append(",").append(height).append(")").toString();
    }


    public String getCameraPrewFps() {
        return cameraPrewFps;
    }

    public String getSelectFps() {
        return selectFps;
    }

    public String getCameraPrewSizes(){
        return cameraPrewSizes;
    }

    public String getCameraSize(){
        return cameraSize;
    }

    public String getFaceEulerAngles() {
        return faceEulerAngles;
    }

    public String getFaceRect() {
        return faceRect;
    }

    public float faceLighting;
    public String faceRect;
    public String faceEulerAngles;
    public float bigEye;
    public float thinFace;

    public float faceSmooth;

    public int getCameraId() {
        return camId;
    }

    public String focusPosition;

    public void setCameraFocusPosition(float x, float y) {
        // Math.round(v * 100) / 100f keeps two decimals, for example 0.4567 -> round(45.67) = 46
        // -> 0.46. Dividing by 100f keeps the result a float; dividing by the int 100 would drop
        // the decimals.
        focusPosition = new StringBuffer().append("(x:").append(Math.round(x * 100) / 100f).append(" y:").append(Math.round(y * 100) / 100f).append(")").toString();
    }

    public String getCameraFocusPosition() {
        return focusPosition;
    }

    public String exposurePosition;

    public void setCameraExposurePosition(float x, float y) {
        exposurePosition = new StringBuffer().append("(x:").append(Math.round(x * 100) / 100f).append(" y:").append(Math.round(y * 100) / 100f).append(")").toString();
    }

    public String getCameraExposurePosition() {
        return exposurePosition;
    }

    public void setFaceRect(float x, float y, float width, float height) {
        // All four values get the same two-decimal rounding, so 0.333 becomes 0.33.
        faceRect = new StringBuffer().append("(x:").append(Math.round(x * 100) / 100f).append(" y:").append(Math.round(y * 100) / 100f).append(" w:").append(Math.round(width * 100) / 100f).append(" h:").append(Math.round(height * 100) / 100f).append(")").toString();
    }

    public void setFaceEulerAngles(float roll, float yaw, float pitch) {
        // The angles are appended as raw floats with no rounding, unlike the position and
        // rectangle strings.
        faceEulerAngles = new StringBuffer().append("(roll:").append(roll).append(" yaw:").append(yaw).append(" pitch: ").append(pitch).append(")").toString();
    }

    public void setFaceLighting(float lighting) {
        faceLighting = lighting;
    }

    public void setBigEye(float bigeye) {
        bigEye = bigeye;
    }

    public void setThinFace(float thinface) {
        thinFace = thinface;
    }

    public void setFaceSmooth(float faceSmooth) {
        this.faceSmooth = faceSmooth;
    }

    public String getCameraISO() {
        return iso;
    }

    public void setCameraISO(String iso) {
        this.iso = iso;
    }

    public String iso;

    public float getBigEye() {
        return bigEye;
    }

    public float getFaceSmooth() {
        return faceSmooth;
    }

    public float getThinFace(){
        return thinFace;
    }

    public float getFaceLighting() {
        return faceLighting;
    }

    public long getCpuProcessCost() {
        // cpuProcessCost, like every accumulator, is created in the private constructor, so it is
        // never null for the instance returned by getInstance.
        return cpuProcessCost.getCost();
    }

    public long getCpuProcessCount() {
        return cpuProcessCost.getCount();
    }

    public void setCpuProcessCost(long cost) {
        cpuProcessCost.updateCost(cost);
    }

    public FeaturesCost cpuProcessCost;

    public static class Sigleton {
        /**
         * The JVM builds sInstance once, the first time Sigleton is touched (through getInstance),
         * even if several threads make that first call together.
         */
        public static MediaStatisticModel sInstance = new MediaStatisticModel();
    }

    public static MediaStatisticModel getInstance() {
        return Sigleton.sInstance;
    }

    public boolean getHaveFaces() {
        return haveFaces;
    }

    public void setHaveFaces(boolean bHaveFaces) {
        this.haveFaces = bHaveFaces;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public boolean hasStartPreview = false;

    public boolean previewSuccess = false;

    public boolean getHasStartPrivew() {
        return hasStartPreview;
    }

    public void setHasStartPreview(boolean hasStartPreview) {
        this.hasStartPreview = hasStartPreview;
    }

    public boolean getPreviewSucc() {
        return previewSuccess;
    }

    public void setPreviewSucc(boolean previewSucc) {
        this.previewSuccess = previewSucc;
    }

    public int getExitReason() {
        // Read-and-clear: a second call returns 0 until setExitReason stores a new reason.
        int exitReason = reason;
        reason = 0;
        return exitReason;
    }

    public void setExitReason(int exitReason) {
        reason = exitReason;
    }

    public String getWifiOrOther() {
        return wifiOrOther;
    }

    public void setWifiOrOther(String WifiOrOther) {
        this.wifiOrOther = WifiOrOther;
    }

    public int bid = -1;

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public double lng = 0;

    public double lat = 0;

    public String getLng() {
        // Returned as text; the default of 0 gives "0.0".
        return String.valueOf(lng);
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLat() {
        return String.valueOf(lat);
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void resetFeatureTimeCost() {
        // Every accumulator's time restarts at the current clock and its sums return to zero, and
        // the gesture record is emptied. Focus, exposure and face rectangle strings become null,
        // so their getters return null until set again. Signal strength, camera id, bid and
        // coordinates are kept.
        faceDetectCost.init();
        adjustFilterCost.init();
        bodyDetect.init();
        expressDetect.init();
        gestureDetect.init();
        imageSegCost.init();
        cpuProcessCost.init();
        gestureStatistic.init();

        focusPosition = null;
        exposurePosition = null;
        faceRect = null;

    }

    public void print() {
        faceDetectCost.print();
        adjustFilterCost.print();
        bodyDetect.print();
        expressDetect.print();
        gestureDetect.print();
        imageSegCost.print();
        cpuProcessCost.print();
    }

    public long getFaceDetect() {
        return faceDetectCost.getCost();
    }

    public void setFaceDetectCost(long cost) {
        faceDetectCost.updateCost(cost);
    }

    public long getFaceDetectCount() {
        return faceDetectCost.getCount();
    }

    public FeaturesCost faceDetectCost;


    public long getImageDetect() {
        return imageSegCost.getCost();
    }


    public void setImageDetect(long cost) {
        imageSegCost.updateCost(cost);
    }

    public FeaturesCost imageSegCost;

    public long getBodyDetect() {
        return bodyDetect.getCost();
    }


    public void setBodyDetect(long cost) {
        bodyDetect.updateCost(cost);
    }

    public FeaturesCost bodyDetect;

    public long getExpressDetect() {
        return expressDetect.getCost();
    }


    public long getGestureDetect() {
        return gestureDetect.getCost();
    }

    public void setGestureDetect(long cost) {
        gestureDetect.updateCost(cost);
    }

    public void setExpressDetect(long cost) {
        expressDetect.updateCost(cost);
    }

    public FeaturesCost expressDetect;
    public FeaturesCost gestureDetect;

    public long getFilterCost() {
        return adjustFilterCost.getCost();
    }

    public long getFilterCount() {
        return adjustFilterCost.getCount();
    }


    public void setFilterCost(long cost) {
        adjustFilterCost.updateCost(cost);
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filtername) {
        this.filterName = filtername;
    }

    public FeaturesCost adjustFilterCost;
    public String filterName = "\u65e0";//"无"

    public String getGestureInfo() {
        return gestureStatistic.getGestureInfo();
    }

    public void setGestureInfo(String action, long cost, long time) {
        // This method takes (action, cost, time) while updateGestureInfo takes (action, time,
        // cost). The names line up, so each stored entry reads time,cost,action.
        gestureStatistic.updateGestureInfo(action, time, cost);
    }

    public GestureStatistic gestureStatistic;

    private MediaStatisticModel() {
        // The constructor is private, so the Sigleton instance is the only one. Every delegating
        // getter and setter relies on these objects existing.
        faceDetectCost = new FeaturesCost("faceDetectCost");
        adjustFilterCost = new FeaturesCost("adjustFilterCost");
        bodyDetect = new FeaturesCost("bodyDetect");
        expressDetect = new FeaturesCost("expressDetect");
        gestureDetect = new FeaturesCost("gestureDetect");
        imageSegCost = new FeaturesCost("imageSegCost");
        cpuProcessCost = new FeaturesCost("cpuProcessCost");
        gestureStatistic = new GestureStatistic("gestureInfo");
    }

    public int useDoki = 0;
    public int useCamera2 = 0;

    public void setUseDoki(int doki) {
        useDoki = doki;
    }

    public int getUseDoki() {
        return useDoki;
    }

    public void setUseCamera2(int useCamera2) {
        this.useCamera2 = useCamera2;
    }

    public int getUseCamera2() {
        return useCamera2;
    }

    /**
     * An inner class, so each instance belongs to a MediaStatisticModel. It keeps a running total
     * and call count for one feature; an average would be getCost() / getCount().
     */
    public class FeaturesCost {
        public FeaturesCost(String name) {
            this.name = name;
            // -1 means no sample yet; the first updateCost replaces it with the current elapsed
            // time.
            time = -1;
            count = 0;
            totalcost = 0;
        }

        public String name;

        public final Object lock = new Object();
        public long time;
        public long count = 0;
        public long totalcost = 0;

        public void updateCost(long cost) {
            // The lock keeps the total and the count changing together across threads. Example:
            // from a fresh accumulator, costs 12 and 8 give totalcost 20 and count 2, with time
            // set at the first call.
            synchronized (lock) {
                if (time == -1) {
                    time = SystemClock.elapsedRealtime();
                }
                totalcost += cost;
                ++count;
            }
        }

        public long getCost() {
            return totalcost;
        }

        public long getCount() {
            return count;
        }

        public void init() {
            // Unlike the constructor, this sets time to now instead of -1, so the next updateCost
            // does not reset it.
            time = SystemClock.elapsedRealtime();
            count = 0;
            totalcost = 0;
        }

        public void print() {
            SystemClock.elapsedRealtime();
        }
    }


    /**
     * Keeps up to LIMIT gesture entries in one comma-joined string. When an update arrives with
     * ten entries already stored, everything is cleared first, so after any update the record
     * holds 1 to 10 entries rather than a sliding window.
     */
    public class GestureStatistic {
        public StringBuffer sb = new StringBuffer();
        public AtomicInteger count = new AtomicInteger();
        public String name;
        public static final int LIMIT = 10;

        public GestureStatistic(String name) {
            this.name = name;
            count.set(0);
            sb.setLength(0);
        }

        public void updateGestureInfo(String action, long time, long cost) {
            if (count.get() >= LIMIT) {
                init();
            }
            // The comma goes only between entries, so the first entry has no leading separator.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(time).append(",").append(cost).append(",").append(action);
            count.getAndIncrement();
        }

        public String getGestureInfo() {
            // For example, entries "100,5,swipe" and "200,7,tap" give "[(100,5,swipe,200,7,tap)]";
            // an empty record gives "[()]".
            return new StringBuilder().append("[").append("(").append(sb.toString()).append(")]").toString();
        }

        public void init() {
            count.set(0);
            sb.setLength(0);
        }
    }
}
