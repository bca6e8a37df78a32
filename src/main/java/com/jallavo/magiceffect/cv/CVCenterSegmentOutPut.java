/*
 * Copies per-frame vision results from an IProcessOutput into a CVOutputHolder under fixed string
 * keys, with one static method per kind of result: cartoon face, crying face, stylized faces,
 * portrait or hand segmentation, and heart blocks. Every method returns without writing anything
 * when either argument is null. Otherwise it writes the mask bytes, the mask size and a 3x3 matrix
 * built from the first six warp values, or it writes empty or zero values when the result is
 * missing or incomplete. The static matrix arrays are shared state: each call refills the same
 * array and passes that array to the holder.
 */
package com.jallavo.magiceffect.cv;

import com.talvetra.components.interfaces.IProcessOutput;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.handsg.HandsgInfo;
import com.momocv.segmentation.SegmentationInfo;
import com.momocv.stylizeface.StylizefaceInfo;
import com.momocv.tietieheart.TietieHeartInfo;

public class CVCenterSegmentOutPut {
    /**
     * The reference is final, but the contents are overwritten on every accepted frame. Only
     * indices 0, 1, 3, 4, 6 and 7 are ever written, so 2, 5 and 8 keep the identity values 0, 0,
     * 1.
     */
    public static final float[] segMatrix = { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f };
    public static final float[] handSegMatrix = { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f };
    public static final float[] cartoonMatrix = { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f };
    public static final float[] ttHeartMatrix = { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f };
    /**
     * Filled the same way as the other matrices, by setCryingFaceInfo.
     */
    public static float[] cryingMatrix = { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f };

    public static void setCartoonFaceInfo(CVOutputHolder ar, IProcessOutput processOutput) {
        if (ar == null) {
            return;
        } else if (processOutput == null) {
            return;
        } else {
            CartoonfaceInfo face = processOutput.getCartoonFaceInfo();
            // The result is used only when the mask is non-empty, both sizes are positive and
            // warp_mat holds at least the six values read below; any other case falls to the
            // clearing branch.
            if (face != null
                    && face.mask_ != null && face.mask_.length > 0
                    && face.mask_width > 0 && face.mask_height > 0
                    && face.warp_mat != null && face.warp_mat.length >= 6) {
                // The six warp values are spread so that warp_mat[0..2] land at indices 0, 3, 6
                // and warp_mat[3..5] at 1, 4, 7. For warp {2, 0, 5, 0, 3, 7} the array becomes {2,
                // 0, 0, 0, 3, 0, 5, 7, 1}, which read column by column is a 3x3 matrix with first
                // row 2, 0, 5 and second row 0, 3, 7.
                cartoonMatrix[0] = face.warp_mat[0];
                cartoonMatrix[3] = face.warp_mat[1];
                cartoonMatrix[6] = face.warp_mat[2];
                cartoonMatrix[1] = face.warp_mat[3];
                cartoonMatrix[4] = face.warp_mat[4];
                cartoonMatrix[7] = face.warp_mat[5];
                ar.putVEC2("cartoon_face_size", face.mask_width, face.mask_height);
                ar.putFloatArray("cartoon_face_mat", cartoonMatrix);
                ar.putByteArray("cartoon_face_data", face.mask_);
            } else {
                // Writes a zero size and empty arrays so the three cartoon keys are still set when
                // no usable face is found.
                ar.putVEC2("cartoon_face_size", 0.0f, 0.0f);
                ar.putFloatArray("cartoon_face_mat", new float[0]);
                ar.putByteArray("cartoon_face_data", new byte[0]);
            }
        }
    }

    public static void setCryingFaceInfo(CVOutputHolder ar, IProcessOutput processOutput) {
        if (ar == null) {
            return;
        } else if (processOutput == null) {
            return;
        } else {
            CartoonfaceInfo cartoonFace = processOutput.getCartoonFaceInfo();
            // Accepts the result when at least one of the two sizes is nonzero; the mask and
            // warp_mat are then read as given.
            if (cartoonFace != null
                    && (cartoonFace.mask_width != 0 || cartoonFace.mask_height != 0)
                    ) {
                cryingMatrix[0] = cartoonFace.warp_mat[0];
                cryingMatrix[3] = cartoonFace.warp_mat[1];
                cryingMatrix[6] = cartoonFace.warp_mat[2];
                cryingMatrix[1] = cartoonFace.warp_mat[3];
                cryingMatrix[4] = cartoonFace.warp_mat[4];
                cryingMatrix[7] = cartoonFace.warp_mat[5];
                ar.putByteArray("ex_cryingface_texture_data", cartoonFace.mask_);
                ar.putVEC2("ex_cryingface_texture_size", cartoonFace.mask_width, cartoonFace.mask_height);
                ar.putFloatArray("ex_cryingface_texture_mat", cryingMatrix);
                // diff_stress is written only on this branch.
                ar.putFloat("ex_cryingface_diff_stress", cartoonFace.diff_stress);
            } else {
                // Only the data key is cleared here; the size, matrix and stress keys are not
                // written on this path.
                ar.putByteArray("ex_cryingface_texture_data", new byte[0]);
            }
        }
    }

    /**
     * Builds the index suffix for per-item keys, so index 3 gives "[3]" and a key such as
     * "ex_stylizeface_texture_data[3]".
     */
    public static String concatenatedStr(int idx){
        return String.format("[%s]", idx);
    }

    public static void setStylizeFaceInfo(CVOutputHolder ar, IProcessOutput processOutput) {
        if (ar == null) {
            return;
        } else if (processOutput == null) {
            return;
        } else {
            StylizefaceInfo stylizeFace = processOutput.getStylizeFaceInfo();
            // Because && binds tighter than ||, the size test rejects the result only when both
            // width and height are zero. On rejection, the plain key without an index suffix is
            // set to an empty array.
            if (stylizeFace == null
                    || stylizeFace.mask_width == 0 && stylizeFace.mask_height == 0
                    || stylizeFace.mask_all == null || stylizeFace.mask_all.length <= 0
                    || stylizeFace.warp_mat_all == null || stylizeFace.warp_mat_all.length <= 0
                    ) {
                ar.putByteArray("ex_stylizeface_texture_data", new byte[0]);
                return;
            }
            // One set of data, size and matrix keys is written per mask, suffixed with its index.
            // The mask at index i takes its matrix from warp_mat_all[i], and all masks share one
            // width and height.
            for(int i = 0; i < stylizeFace.mask_all.length; i++) {
                // A new array is made for each mask, unlike the shared static matrices, so each
                // indexed key gets its own matrix. Index 0 is overwritten below, and the last row
                // stays 0, 0, 1.
                float[] _cur_mat = new float[]{0f,0f,0f,0f,1f,0f,0f,0f,1f};
                byte[] _cur_mask = stylizeFace.mask_all[i];
                _cur_mat[0] = stylizeFace.warp_mat_all[i][0];
                _cur_mat[3] = stylizeFace.warp_mat_all[i][1];
                _cur_mat[6] = stylizeFace.warp_mat_all[i][2];
                _cur_mat[1] = stylizeFace.warp_mat_all[i][3];
                _cur_mat[4] = stylizeFace.warp_mat_all[i][4];
                _cur_mat[7] = stylizeFace.warp_mat_all[i][5];
                ar.putByteArray("ex_stylizeface_texture_data" + concatenatedStr(i), _cur_mask);
                ar.putVEC2("ex_stylizeface_texture_size" + concatenatedStr(i), stylizeFace.mask_width, stylizeFace.mask_height);
                ar.putFloatArray("ex_stylizeface_texture_mat" + concatenatedStr(i), _cur_mat);
            }
        }
    }

    public static void setSegmentInfo(CVOutputHolder ar, IProcessOutput processOutput) {
        if (ar == null) {
            return;
        } else if (processOutput == null) {
            return;
        } else {
            HandsgInfo seg = processOutput.getHandsgInfo();
            SegmentationInfo seg2 = processOutput.getSegmentationInfo();
            // Portrait segmentation takes priority; hand segmentation is used only when the
            // portrait result fails this check. Both branches write the same portrait_segment
            // keys.
            if (seg2 != null
                    && seg2.mask_ != null && seg2.mask_.length > 0
                    && seg2.mask_width > 0 && seg2.mask_height > 0
                    && seg2.warp_mat != null) {
                segMatrix[0] = seg2.warp_mat[0];
                segMatrix[3] = seg2.warp_mat[1];
                segMatrix[6] = seg2.warp_mat[2];
                segMatrix[1] = seg2.warp_mat[3];
                segMatrix[4] = seg2.warp_mat[4];
                segMatrix[7] = seg2.warp_mat[5];
                ar.putVEC2("portrait_segment_size", seg2.mask_width, seg2.mask_height);
                ar.putFloatArray("portrait_segment_mat", segMatrix);
                ar.putByteArray("portrait_segment_data", seg2.mask_);
                // flip_x is 0 when the keys come from the portrait source and 1 when they come
                // from the hand branch below.
                ar.putInt("portrait_segment_flip_x", 0);
                return;
            } else if (seg != null && seg.mask_ != null && seg.mask_.length > 0 && seg.mask_width > 0 && seg.mask_height > 0 && seg.warp_mat != null && seg.warp_mat.length > 0) {
                handSegMatrix[0] = seg.warp_mat[0];
                handSegMatrix[3] = seg.warp_mat[1];
                handSegMatrix[6] = seg.warp_mat[2];
                handSegMatrix[1] = seg.warp_mat[3];
                handSegMatrix[4] = seg.warp_mat[4];
                handSegMatrix[7] = seg.warp_mat[5];
                ar.putVEC2("portrait_segment_size", seg.mask_width, seg.mask_height);
                ar.putFloatArray("portrait_segment_mat", handSegMatrix);
                ar.putByteArray("portrait_segment_data", seg.mask_);
                ar.putInt("portrait_segment_flip_x", 1);
                return;
            } else {
                // The size key is not written on this path; only the flip flag, an empty matrix
                // and empty data are.
                ar.putInt("portrait_segment_flip_x", 0);
                ar.putFloatArray("portrait_segment_mat", new float[0]);
                ar.putByteArray("portrait_segment_data", new byte[0]);
            }
        }
    }

    public static void setTTheartInfo(CVOutputHolder ar, IProcessOutput processOutput) {
        if (ar == null) {
            return;
        } else if (processOutput == null) {
            return;
        } else {
            TietieHeartInfo xettheart = processOutput.getXeTTHeart();
            if (xettheart != null
                    && xettheart.mask_ != null && xettheart.mask_.length > 0
                    && xettheart.warp_mat != null && xettheart.warp_mat.length >= 6) {
                // The heart result needs a non-empty mask and at least six warp values. Its width
                // and height are written as given, without a positivity check.
                ar.putVEC2("ttheart_segmentation_mask_size", xettheart.mask_width, xettheart.mask_height);
                // Per-block keys are written only when alpha_all is present and no longer than any
                // of the other per-block arrays, so every index below alpha_all.length is valid in
                // each of them. When this check fails, the mask, size and matrix are still written
                // but the block count is not.
                if (xettheart.alpha_all != null
                        && xettheart.alpha_all.length <= xettheart.cx_all.length
                        && xettheart.alpha_all.length <= xettheart.cy_all.length
                        && xettheart.alpha_all.length <= xettheart.ddistance_cns_alpha_sort_all.length
                        && xettheart.alpha_all.length <= xettheart.intensity_all.length) {
                    // The count gives how many indexed block keys follow; with three blocks the
                    // keys end in [0], [1] and [2].
                    ar.putInt("ttheart_segmentation_mask_block_num", xettheart.alpha_all.length);
                    for (int i = 0; i < xettheart.alpha_all.length; i++) {
                        float[] alpha = xettheart.alpha_all[i];
                        ar.putFloat("ttheart_segmentation_mask_block_x" + concatenatedStr(i), xettheart.cx_all[i]);
                        ar.putFloat("ttheart_segmentation_mask_block_y" + concatenatedStr(i), xettheart.cy_all[i]);
                        ar.putFloat("ttheart_segmentation_mask_block_intensity" + concatenatedStr(i), xettheart.intensity_all[i]);
                        ar.putFloatArray("ttheart_segmentation_mask_block_alpha" + concatenatedStr(i), alpha);
                        ar.putFloatArray("ttheart_segmentation_mask_block_distances" + concatenatedStr(i), xettheart.ddistance_cns_alpha_sort_all[i]);
                    }
                }
                ttHeartMatrix[0] = xettheart.warp_mat[0];
                ttHeartMatrix[3] = xettheart.warp_mat[1];
                ttHeartMatrix[6] = xettheart.warp_mat[2];
                ttHeartMatrix[1] = xettheart.warp_mat[3];
                ttHeartMatrix[4] = xettheart.warp_mat[4];
                ttHeartMatrix[7] = xettheart.warp_mat[5];
                ar.putByteArray("ttheart_segmentation_mask_buffer", xettheart.mask_);
                ar.putFloatArray("ttheart_segmentation_mask_warp_mat", ttHeartMatrix);
            } else {
                // Only the block count is reset; the mask, size and matrix keys are not written on
                // this path.
                ar.putInt("ttheart_segmentation_mask_block_num", 0);
            }
        }
    }
}
