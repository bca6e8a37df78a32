/*
 * Turns one frame of face-detection results into values on an output holder. updateFaceOutPut
 * walks the faces and, for each one, copies landmarks, angles, rectangles, matrices, masks, warp
 * points and liquefy data, and gets an expression bit mask from adjustState. adjustState builds
 * that mask from four inputs: a mouth test on 68 landmarks, the detector's expression code,
 * eye-closure probabilities via updateEyeState, and a pitch-based nod detector in updateNodState.
 * Eye, blink, nod and mask-matrix state lives in static fields, so every caller shares one copy,
 * and results depend on how often and in what order faces and frames are processed.
 */
package com.jallavo.magiceffect.cv;

import com.talvetra.components.interfaces.IFaceAttributeInfo;
import com.talvetra.components.interfaces.IProcessOutput;
import com.momocv.LiquefyInfo;
import com.momocv.SingleFaceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸检测解析结果处理
 *
 */
public class CVCenterFaceOutPut {

    /**
     * Indices into the 68-point landmark array, which stores all x values first and then all y
     * values, so point k has x at k and y at k + POINTS_LENGTH.
     */
    public static int INDEX_FACE_LEFT = 0;
    public static int INDEX_MOUSE_UP = 62;
    public static int INDEX_MOUSE_DOWN = 66;
    public static int INDEX_FACE_RIGHT = 16;
    public static final int POINTS_LENGTH = 68;
    /**
     * Mouth states are OR'ed straight into the expression mask as bits 0 and 1. They do not
     * overlap the eye flags (4 to 0x100), SMILE (0x200), DUCK_FACE (0x400) or NOD (0x800), so
     * every flag in the mask is a distinct bit.
     */
    public static final int MOUSE_STATE_CLOSE = 2;
    public static final int MOUSE_STATE_OPEN = 1;
    /**
     * In the eye-open fields, 1 means closed. In the blink-state fields, FACE_STATE_OPEN (0) means
     * a blink is being reported.
     */
    public static final int FACE_STATE_CLOSE = 1;
    public static final int FACE_STATE_OPEN = 0;
    /**
     * Holds one 3x3 row per face index, starting with three identity rows; identity rows are added
     * when a higher face index carries a mask. The face-mask step overwrites row i in place each frame.
     */
    public static float[][] faceMatrix = new float[][]{{1, 0, 0, 0, 1, 0, 0, 0, 1},{1, 0, 0, 0, 1, 0, 0, 0, 1},{1, 0, 0, 0, 1, 0, 0, 0, 1}};
    /**
     * One matrix shared by every face. Each face with a mouth mask overwrites entries 0, 1, 3, 4,
     * 6 and 7, while entries 2, 5 and 8 keep 0, 0, 1.
     */
    public static final float[] mouthMatrix = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
    /**
     * 微笑
     */
    public static final int SMILE = 0x0200;
    /**
     * 鸭嘴
     */
    public static final int DUCK_FACE = 0x0400;
    /**
     * 眨眼
     */
    public static final int EYE_BLINK = 0x0100;
    public static final int LEFT_EYE_BLINK = 0x0010;
    public static final int RIGHT_EYE_BLINK = 0x0080;
    public static final String PIC_SIZE = "pic_size";
    public static final int NOD = 0x0800;

    /**
     * Each of these holds the value computed for whichever face adjustState or updateEyeState
     * handled last. adjustState reads the eye-open fields back within the same call.
     */
    public static int duckFaceState = 1;//没有鸭嘴
    public static int smileState = 1;//没有微笑
    public static int leftEyeOpenState = 0;//默认睁眼
    public static int rightEyeOpenState = 0;//默认睁眼
    public static int leftEyeBlinkState = 1;//默认没有眨眼
    public static int leftEyeBlinkCount = 0;//默认没有眨眼
    public static int rightEyeBlinkCount = 0;//默认没有眨眼
    public static int rightEyeBlinkState = 0;
    /**
     * Consecutive-wink counts keyed by face index. Entries are reset to 0 rather than removed, so
     * they persist across frames for each index seen.
     */
    private static final Map<Integer, Integer> leftEyeBlinkCounts = new HashMap<Integer, Integer>();
    private static final Map<Integer, Integer> rightEyeBlinkCounts = new HashMap<Integer, Integer>();
    public static final int LEFT_EYE_OPEN = 4;
    public static final int LEFT_EYE_CLOSING = 1 << 3;
    public static final int RIGHT_EYE_OPEN = 1 << 5;
    public static final int RIGHT_EYE_CLOSING = 1 << 6;
    public int mouseOpenState = 2;
    /**
     * Nod detector states, advanced one step per updateNodState call.
     */
    public static final int NOD_STATE_POSSIBLE = 1000,NOD_STATE_DOWN = 1001,NOD_STATE_UP = 1002;
    public static int nodState = NOD_STATE_POSSIBLE; //点头操作状态：可能，下，上
    /**
     * Holds raw pitch values, at most 5, for the median filter.
     */
    public static List<Float> pitchValues = new ArrayList<Float>();//最近几帧的pitch，用于中值滤波
    /**
     * nodStartPitch is an int, so the start pitch is truncated toward zero when stored.
     * nodFailedCount counts non-conforming frames in the down and up states.
     */
    public static int nodStartPitch = 0,nodFailedCount = 0;
    public static long nodStartTime = 0;
    /**
     * Filtered pitch from the previous call that ran to the end of updateNodState.
     */
    public static float lastPitch = 0;

    /**
     * Compares the gap between landmarks 62 and 66 with the face width from landmark 0 to 16, and
     * reports open when the gap exceeds a tenth of the width. Example: width 200 with gap 25 gives
     * 25 > 20, so MOUSE_STATE_OPEN, while gap 15 gives CLOSE. Null or empty input counts as
     * closed. Any other array needs at least 135 entries, because index 66 + 68 = 134 is read.
     */
    public static int updateMouseState(float[] points) {
        if (points == null || points.length == 0) {
            return MOUSE_STATE_CLOSE;
        }
        float x1 = points[INDEX_FACE_LEFT];
        float y1 = points[INDEX_FACE_LEFT + POINTS_LENGTH];

        float x2 = points[INDEX_FACE_RIGHT];
        float y2 = points[INDEX_FACE_RIGHT + POINTS_LENGTH];

        float xTop = points[INDEX_MOUSE_UP];
        float yTop = points[INDEX_MOUSE_UP + POINTS_LENGTH];

        float xBottom = points[INDEX_MOUSE_DOWN];
        float yBottom = points[INDEX_MOUSE_DOWN + POINTS_LENGTH];

        float mouseLen = (float) Math.hypot((xBottom - xTop), (yBottom - yTop));
        float faceLen = (float) Math.hypot((x1 - x2), (y1 - y2));

        if (mouseLen > faceLen * 1.0f / 10) {
            return MOUSE_STATE_OPEN;
        } else {
            return MOUSE_STATE_CLOSE;
        }
    }

    /**
     * Builds the expression bit mask for one face. An index at or beyond the face count falls back
     * to face 0. The nod counters are static, so calls for several faces in one frame advance the
     * same counters; blink counts are kept per face index.
     */
    public static int adjustState(IProcessOutput processOutput, int out) {
        if (processOutput == null) {
            return 0;
        }
        int faceIndex = 0;
        if (out >= processOutput.getMaxFaceCnt()) {
            faceIndex = 0;
        } else {
            faceIndex = out;
        }
        IFaceAttributeInfo faceInfo = processOutput.getFaceAttributeInfo(faceIndex);
        int state = 0;
        if (faceInfo != null) {
            //1.嘴巴
            float[] points68 = faceInfo.getLandmarks68();
            // The mouth state (1 or 2) becomes the low bits of the mask.
            int mouseState = updateMouseState(points68);
            state = state | mouseState;
            //初始化smile状态
            smileState = 2;
            //2.处理鸭嘴和微笑
            duckFaceState = 2;

            // Expression code 1 sets DUCK_FACE and duckFaceState 1, and code 2 sets SMILE and
            // smileState 1. Any other code leaves both at 2 from the lines above, so 1 means
            // present and 2 means absent.
            if (faceInfo.getExpression() == 1) {
                duckFaceState = 1;
                state = state | DUCK_FACE;
            } else if (faceInfo.getExpression() == 2) {
                smileState = 1;
                state = state | SMILE;
            }

            // updateEyeState must run before the blink block because it sets leftEyeOpenState and
            // rightEyeOpenState, which that block reads.
            state = state | updateEyeState(faceInfo);
            state = state | updateNodState(faceInfo);

            //4.眨眼
            if (rightEyeOpenState == FACE_STATE_OPEN && leftEyeOpenState == FACE_STATE_CLOSE) {
                // A left wink is the left eye closed while the right is open, and it must persist
                // for more than one call for the same face. Example: counts 1, 2, 3 give blink
                // states CLOSE, OPEN, OPEN. Any other eye combination, including both eyes closed,
                // resets the count to 0.
                leftEyeBlinkCount = getBlinkCount(leftEyeBlinkCounts, faceIndex) + 1;
                leftEyeBlinkCounts.put(faceIndex, leftEyeBlinkCount);
                if (leftEyeBlinkCount > 1) {
                    leftEyeBlinkState = FACE_STATE_OPEN;
                } else {
                    leftEyeBlinkState = FACE_STATE_CLOSE;
                }
            } else {
                leftEyeBlinkCount = 0;
                leftEyeBlinkCounts.put(faceIndex, 0);
                leftEyeBlinkState = FACE_STATE_CLOSE;
            }

            // The right-eye mirror of the left wink: the right eye closed with the left open, for
            // more than one consecutive call.
            if (rightEyeOpenState == FACE_STATE_CLOSE && leftEyeOpenState == FACE_STATE_OPEN) {
                rightEyeBlinkCount = getBlinkCount(rightEyeBlinkCounts, faceIndex) + 1;
                rightEyeBlinkCounts.put(faceIndex, rightEyeBlinkCount);
                if (rightEyeBlinkCount > 1) {
                    rightEyeBlinkState = FACE_STATE_OPEN;
                } else {
                    rightEyeBlinkState = FACE_STATE_CLOSE;
                }
            } else {
                rightEyeBlinkCount = 0;
                rightEyeBlinkCounts.put(faceIndex, 0);
                rightEyeBlinkState = FACE_STATE_CLOSE;
            }

            // EYE_BLINK is added whenever either side reports a wink, so it always comes with
            // LEFT_EYE_BLINK or RIGHT_EYE_BLINK.
            boolean blink = false;

            if (leftEyeBlinkState == FACE_STATE_OPEN) {
                state |= LEFT_EYE_BLINK;
                blink = true;
            }

            if (rightEyeBlinkState == FACE_STATE_OPEN) {
                state |= RIGHT_EYE_BLINK;
                blink = true;
            }

            if (blink) {
                state |= EYE_BLINK;
            }

            return state;
        }
        // With no attribute info for the face the mask is 0, and no static state is touched.
        return state;
    }

    /**
     * A closure probability at or above 0.7 marks that eye closed (state 1). The result always
     * holds exactly one of LEFT_EYE_OPEN or LEFT_EYE_CLOSING and one of RIGHT_EYE_OPEN or
     * RIGHT_EYE_CLOSING. Example: left 0.8 and right 0.2 give 8 | 32 = 40. faceInfo must be
     * non-null.
     */
    public static int updateEyeState(IFaceAttributeInfo faceInfo){
        //3.闭眼
        int eyeState = 0;
        float left = faceInfo.getLeftEyeCloseProb();
        float right = faceInfo.getRightEyeCloseProb();

        if (left >= 0.7) {
            leftEyeOpenState = 1;
        } else {
            leftEyeOpenState = 0;
        }
        if (right >= 0.7) {
            rightEyeOpenState = 1;
        } else {
            rightEyeOpenState = 0;
        }


        if (leftEyeOpenState == 0) {
            eyeState |= LEFT_EYE_OPEN;
        } else {
            eyeState |= LEFT_EYE_CLOSING;
        }

        if (rightEyeOpenState == 0) {
            eyeState |= RIGHT_EYE_OPEN;
        } else {
            eyeState |= RIGHT_EYE_CLOSING;
        }
        return eyeState;
    }
    /**
     * Reads pitch, yaw and roll from euler indices 0, 1 and 2. A strongly turned or tilted head
     * resets the state and returns 0 without feeding the filter. Otherwise the median-filtered
     * pitch drives a three-state machine: possible, then down, then up. NOD is returned only from
     * the up state.
     */
    public static int updateNodState(IFaceAttributeInfo faceInfo){
        float[] values = faceInfo.getEulerAngles();
        if(values == null || values.length < 3) return 0;
        float pitch = faceInfo.getEulerAngles()[0];
        float yaw = faceInfo.getEulerAngles()[1];
        float roll = faceInfo.getEulerAngles()[2];
        // Yaw beyond ±10 aborts only together with the pitch comparison. Example: yaw 15 with
        // pitch 5 aborts (15 - 5 > 1), but yaw 15 with pitch 20 does not. On the negative side,
        // yaw -15 with pitch 0 aborts because -15 < 1.
        if(yaw>10&&(yaw-pitch)>1||yaw<-10&&(yaw-pitch)<1){
           nodState = NOD_STATE_POSSIBLE;
           return 0;
        }
        // Roll uses the same test as yaw, against the same pitch.
        if(roll>10&&(roll-pitch)>1||roll<-10&&(roll-pitch)<1){
            nodState = NOD_STATE_POSSIBLE;
            return 0;
        }

        //预处理：中值滤波
        int winSize = 5;
        // The window keeps the 5 newest raw pitches. The median is the middle of a sorted copy, so
        // an even count picks the upper middle: values 3 and 9 sort to [3, 9], and index 2 >> 1 =
        // 1 gives 9.
        if(pitchValues.size() > winSize - 1){
            pitchValues.remove(0);
        }
        pitchValues.add(pitch);
        List<Float> pitchList2 = new ArrayList<Float>(pitchValues);
        Collections.sort(pitchList2);
        pitch = pitchList2.get(pitchList2.size()>>1);

        switch(nodState){

            case NOD_STATE_POSSIBLE:
                // The detector moves from possible to down once the filtered pitch rises at least
                // 2 over the previous frame; the start time and start pitch are taken here.
                if(pitch-lastPitch>=2){
                    nodStartTime = System.currentTimeMillis();
                    // The cast truncates, so a previous pitch of 4.7 stores a start of 4.
                    nodStartPitch = (int) lastPitch;
                    nodState = NOD_STATE_DOWN;
                }
                break;
            case NOD_STATE_DOWN:
                // While the pitch keeps rising by at least 1 per frame, failures reset. Once it
                // levels off above start + 3 the state moves to up. A non-rising frame at or below
                // start + 3 counts as a failure, and the state returns to possible once
                // nodFailedCount exceeds 1.
                if(pitch-lastPitch>=1) nodFailedCount = 0;
                else if(pitch>nodStartPitch+3){
                    nodState = NOD_STATE_UP;
                }else{
                    nodFailedCount ++;
                    if(nodFailedCount>1) nodState = NOD_STATE_POSSIBLE;
                }
                break;
            case NOD_STATE_UP:
                // In the up state a frame rising by more than 1 counts as a failure and breaks
                // before the completion check below.
                if(pitch-lastPitch<=1) {
                    nodFailedCount = 0;
                }else {
                    nodFailedCount++;
                    if(nodFailedCount>1) nodState = NOD_STATE_POSSIBLE;
                    break;
                }
                // Completes when the filtered pitch is above the start pitch. If less than 2000 ms
                // have passed since nodStartTime, NOD is returned; otherwise the state resets
                // without reporting. The early return skips the lastPitch update below.
                if(pitch-nodStartPitch>0){
                    if(System.currentTimeMillis()-nodStartTime < 2000) {
                        nodState = NOD_STATE_POSSIBLE;
                        return NOD;
                    }else {
                        nodState = NOD_STATE_POSSIBLE;
                    }
                }
                break;
            default:
                break;
        }
        // Reached by every path that did not return NOD, so lastPitch lags by one frame after a
        // reported nod.
        lastPitch = pitch;
        return 0;
    }
    /**
     * A face index with no entry yet counts as 0.
     */
    private static int getBlinkCount(Map<Integer, Integer> counts, int faceIndex) {
        Integer count = counts.get(faceIndex);
        return count == null ? 0 : count;
    }

    /**
     * Grows faceMatrix so that row index exists, filling the new rows with identity. Example: with
     * 3 rows and index 4, copyOf gives length 5 with rows 3 and 4 null, and both are then set to
     * identity. Existing row arrays are carried over unchanged, but the field now points to a new
     * outer array.
     */
    private static void ensureFaceMatrixRow(int index) {
        if (index < faceMatrix.length) {
            return;
        }
        float[][] grown = Arrays.copyOf(faceMatrix, index + 1);
        for (int k = faceMatrix.length; k < grown.length; k++) {
            grown[k] = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
        }
        faceMatrix = grown;
    }

    /**
     * Writes the picture size and face count for the frame, then fills each face slot up to that
     * count.
     */
    public static void updateFaceOutPut(CVOutputHolder outputHolder, IProcessOutput processOutput, CVInputHolder inputHolder) {
        if (processOutput == null || outputHolder == null) {
            return;
        }
        //记录检测输入的图片信息，用于后续后处理纹理的宽高等
        outputHolder.putVEC2(PIC_SIZE, processOutput.getWidth(), processOutput.getHeight());
        //获取可用的人脸个数
        int maxFaceCnt = processOutput.getMaxFaceCnt();
        // With no faces, only the picture size and a count of 0 are written.
        if (maxFaceCnt <= 0) {
            outputHolder.setFaceNum(0);//设置个数为0
            return;
        }
        //获取cfg设置的人脸个数
        int maxFaces = processOutput.getMaxFaces();
        // The configured count is used only when 1 <= maxFaces < maxFaceCnt. Example: with 5
        // detected faces, config 2 gives 2, while config 0, 5 or 7 gives 5.
        if (maxFaces < 1 || maxFaces >= maxFaceCnt) {
            maxFaces = maxFaceCnt;
        }

        outputHolder.setFaceNum(maxFaces);
        for (int i = 0; i < maxFaces; i++) {
            //获取每张人脸的属性
            IFaceAttributeInfo faceInfo = processOutput.getFaceAttributeInfo(i);
            // facesinfo_ must hold a non-null entry at i whenever the attribute info at i is
            // non-null, because its landmark arrays, masks and matrices are read without null
            // checks.
            SingleFaceInfo singleFaceInfo = processOutput.getVideoInfo().facesinfo_[i];

            if (faceInfo != null) {
                //设置处理后人脸表情系数
                outputHolder.setExpression(adjustState(processOutput, i), i);
                //收集单个人脸数据
                float[] p96 = singleFaceInfo.landmarks_96_;
                // Each landmark set is passed with its own array length, so the holder receives
                // whatever point count the detector produced.
                outputHolder.setLandMarks(p96, p96.length, i);

                float[] p104 = singleFaceInfo.landmarks_104_;
                outputHolder.setLandMarks104(p104, p104.length, i);

                float[] p106 = singleFaceInfo.landmarks_106_;
                outputHolder.setLandMarks106(p106, p106.length, i);

                float[] p222 = singleFaceInfo.landmarks_222_;
                outputHolder.setLandMarks222(p222, p222.length, i);
                //人脸tracking id
                outputHolder.setTrackingID(faceInfo.getTrackingId(), i);

                //人脸旋转角度
                float[] euler = faceInfo.getEulerAngles();
                // Without three euler values, no angle is written for this slot this frame.
                if (euler != null && euler.length >= 3) {
                    outputHolder.setEulerAngle(euler[0], euler[1], euler[2], i);
                }
                //人脸外接框
                float[] fr = faceInfo.getFaceRect();

                if (fr != null && fr.length >= 4) {
                    if (inputHolder.GetInputType() == 4) {//xengine输入的是x,y,w,h, momocv输入的是left,top,right,bottom
                        outputHolder.setRect(fr[0], fr[1], fr[2], fr[3], i);
                    } else {
                        // The left, top, right, bottom form is turned into x, y, width, height.
                        // Example: 10, 20, 110, 220 becomes 10, 20, 100, 200.
                        outputHolder.setRect(fr[0], fr[1], fr[2] - fr[0], fr[3] - fr[1], i);
                    }
                }

                float[] fm = singleFaceInfo.modelview_matrix_;
                // A view matrix shorter than 16 entries writes an empty matrix with count 0
                // instead.
                if (fm != null && fm.length >= 16) {
                    //将faceMatrix图像坐标系转opengl3D坐标系
                    float faceMatrix[] = new float[16];

                    // The float[16] local is scoped to this block; the faceMatrix used later for
                    // the mask is the static field. Entries 0–2, 4–6 and 8–10 are scaled
                    // by 100, entries 2, 4, 5, 10 and 14 change sign, and the rest copy through.
                    faceMatrix[0] = fm[0] * 100;
                    faceMatrix[1] = fm[1] * 100;
                    faceMatrix[2] = -fm[2] * 100;
                    faceMatrix[3] = fm[3];

                    faceMatrix[4] = -fm[4] * 100;
                    faceMatrix[5] = -fm[5] * 100;
                    faceMatrix[6] = fm[6] * 100;
                    faceMatrix[7] = fm[7];

                    faceMatrix[8] = fm[8] * 100;
                    faceMatrix[9] = fm[9] * 100;
                    faceMatrix[10] = -fm[10] * 100;
                    faceMatrix[11] = fm[11];

                    faceMatrix[12] = fm[12];
                    faceMatrix[13] = fm[13];
                    faceMatrix[14] = -1 * fm[14];
                    faceMatrix[15] = fm[15];

                    outputHolder.setFaceMatrix(faceMatrix, 16, i);
                } else {
                    outputHolder.setFaceMatrix(new float[0], 0, i);
                }

                // The threshold values are copied element by element into a fresh array. A null
                // threshold writes nothing for this slot.
                if (faceInfo.getSkinThreshold() != null) {
                    float[] threshold = new float[faceInfo.getSkinThreshold().length];
                    for (int j = 0; j < faceInfo.getSkinThreshold().length; j++) {
                        threshold[j] = faceInfo.getSkinThreshold()[j];
                    }
                    outputHolder.setSkinThreshold(threshold, faceInfo.getSkinThreshold().length, i);
                }
                //人脸表情系数
                if (i == 0) {
                    // Face-rig data is written only for slot 0. Eulers need three values, and
                    // missing scores write an empty array.
                    if (processOutput.getFaceRigInfo_FacerigV3_eulers_() != null && processOutput.getFaceRigInfo_FacerigV3_eulers_().length >= 3) {
                        outputHolder.setFaceRigEulerAngle(processOutput.getFaceRigInfo_FacerigV3_eulers_()[0], processOutput.getFaceRigInfo_FacerigV3_eulers_()[1], processOutput.getFaceRigInfo_FacerigV3_eulers_()[2], i);
                    }
                    if (processOutput.getFaceRigInfo_FacerigV3_scores_() != null) {
                        outputHolder.setFaceRigPoints(processOutput.getFaceRigInfo_FacerigV3_scores_(), processOutput.getFaceRigInfo_FacerigV3_scores_().length, i);
                    } else {
                        outputHolder.setFaceRigPoints(new float[0], 0, i);
                    }
                }

                //人脸扭曲的前后点
                float[][] srcPoints = processOutput.getSrcWarpPoints();
                // Only the source array's row count is checked. The destination array must also
                // have a row at i whenever the source does.
                if (srcPoints != null && srcPoints.length > i) {
                    outputHolder.setSrcWarpPoints(srcPoints[i], srcPoints[i].length, i);
                    float[][] dstPoints = processOutput.getDstWarpPoints();
                    outputHolder.setDstWarpPoints(dstPoints[i], dstPoints[i].length, i);
                } else {
                    outputHolder.setSrcWarpPoints(new float[0], 0, i);
                    outputHolder.setDstWarpPoints(new float[0], 0, i);
                }

                //人脸mask
                float[] faceRect = singleFaceInfo.face_warp_mat;
                // Needs a face_warp_mat of at least 6 values, a non-null face_mask, and a nonzero
                // mask size. The six values go to entries 0, 3, 6, 1, 4 and 7 of row i. Entries 2,
                // 5 and 8 are never written by this class, so they keep 0, 0, 1.
                // ensureFaceMatrixRow must run first so that row i exists for faces beyond the
                // third.
                if (faceRect != null &&singleFaceInfo.face_mask_width != 0 && singleFaceInfo.face_mask_height!=0) {
                    ensureFaceMatrixRow(i);
                    faceMatrix[i][0] = faceRect[0];
                    faceMatrix[i][3] = faceRect[1];
                    faceMatrix[i][6] = faceRect[2];
                    faceMatrix[i][1] = faceRect[3];
                    faceMatrix[i][4] = faceRect[4];
                    faceMatrix[i][7] = faceRect[5];

                    outputHolder.setFaceMaskSetSize(singleFaceInfo.face_mask_width, singleFaceInfo.face_mask_height, i);
                    outputHolder.setFaceMaskData(singleFaceInfo.face_mask, singleFaceInfo.face_mask.length, i);
                    // The row array itself is passed, and the next frame overwrites it in place.
                    outputHolder.setFaceMaskMatrix(faceMatrix[i], faceMatrix[i].length, i);
                }

                //mouth_mask
                float[] mouth_warp_mat = singleFaceInfo.mouth_warp_mat;
                // Same layout as the face mask, but every face writes into the single shared
                // mouthMatrix, and mouth_mask must be non-null.
                if (mouth_warp_mat != null &&singleFaceInfo.mouth_mask_width != 0 && singleFaceInfo.mouth_mask_height!=0) {
                    mouthMatrix[0] = mouth_warp_mat[0];
                    mouthMatrix[3] = mouth_warp_mat[1];
                    mouthMatrix[6] = mouth_warp_mat[2];
                    mouthMatrix[1] = mouth_warp_mat[3];
                    mouthMatrix[4] = mouth_warp_mat[4];
                    mouthMatrix[7] = mouth_warp_mat[5];

                    outputHolder.setMouthMaskSize(singleFaceInfo.mouth_mask_width, singleFaceInfo.mouth_mask_height, i);
                    outputHolder.setMouthMaskMatrix(mouthMatrix, mouthMatrix.length, i);
                    outputHolder.setMouthMaskData(singleFaceInfo.mouth_mask, singleFaceInfo.mouth_mask.length, i);
                }

                //原始的人脸图片宽高
                outputHolder.setFrameOriginalRect(processOutput.getWidth(), processOutput.getHeight(), i);
                //liquefy信息
                if (processOutput.getLiquefy_info() != null && processOutput.getLiquefy_info().length > 0) {
                    // A non-empty outer liquefy array is taken to have a row for slot i. A null or
                    // empty row writes a count of 0. Each circle j writes its type, center, size
                    // and intensity, plus its matrix, or an empty matrix when m is missing.
                    LiquefyInfo[] liquefy = processOutput.getLiquefy_info()[i];
                    if (liquefy != null && liquefy.length > 0) {
                        outputHolder.setLiquefyNum(liquefy.length, i);
                        for (int j = 0; j < liquefy.length; j++) {
                            LiquefyInfo temp = liquefy[j];
                            outputHolder.setLiquefyType(j, temp.circleType, i);
                            outputHolder.setLiquefyCenter(j, temp.circleCenterX, temp.circleCenterY, i);
                            outputHolder.setLiquefySize(j, temp.circleSizeX, temp.circleSizeY, i);
                            outputHolder.setLiquefyIntensity(j, temp.intensityX, temp.intensityY, i);
                            if (temp.m != null && temp.m.length > 0) {
                                outputHolder.setLiquefyMatrix(j, temp.m, temp.m.length, i);
                            } else {
                                outputHolder.setLiquefyMatrix(j, new float[0], 0, i);
                            }

                        }
                    } else {
                        outputHolder.setLiquefyNum(0, i);
                    }
                } else {
                    outputHolder.setLiquefyNum(0, i);
                }
            }
        }

    }

}
