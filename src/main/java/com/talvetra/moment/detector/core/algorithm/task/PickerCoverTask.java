/*
 * Runs cover picking on frames with a PickerCover created in the constructor. The model needs two
 * files, passed as a list to setModelPath(List), which loads them and loads again only after a
 * failure or when either of the first two paths changes. process and delayRelease are synchronized
 * on the task. process fills a reused MMFrame and VideoParams from the input, runs ProcessFrame
 * into pickerCoverInfo while the picker exists, and returns its ret_state_ with the base output.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.text.TextUtils;

import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.momocv.MMFrame;
import com.momocv.pickercover.PickerCover;
import com.momocv.pickercover.PickerCoverInfo;
import com.momocv.videoprocessor.VideoParams;

import java.util.List;

public class PickerCoverTask extends Task {

    public List<String> modelPath;
    public PickerCover mCoverPicker;
    public boolean loadedModel;
    public MMFrame frame;
    public VideoParams params;
    public PickerCoverInfo pickerCoverInfo;

    public PickerCoverTask() {
        mCoverPicker = new PickerCover();
    }

    public static void register() {
        TaskFactory.register(TaskConstants.PICKER_COVER, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new PickerCoverTask();
            }
        });
    }

    @Override
    public synchronized void delayRelease()
    {
        super.delayRelease();
        if (mCoverPicker != null)
            mCoverPicker = null;
    }

    @Override
    public TaskKey getKey()
    {
        return TaskConstants.PICKER_COVER;
    }

    @Override
    public synchronized ProcessOutput process(final ProcessInput input)
    {
        if (frame == null)
            frame = new MMFrame();

        frame.format_ = input.dataFormatType;
        frame.width_ = input.width;
        frame.height_ = input.height;
        frame.data_ptr_ = input.frameData;
        frame.data_len_ = input.frameData.length;
        // The step is width times four for RGBA (format 4) frames, otherwise the width.
        frame.step_ = input.dataFormatType == 4 ? frame.width_ * 4 : frame.width_;

        if (params == null)
            params = new VideoParams();

        if (pickerCoverInfo == null) {
            pickerCoverInfo = new PickerCoverInfo();
        }

        params.eye_classify_switch_ = true;
        // With no picker, pickerCoverInfo keeps its last value, so the output repeats the previous
        // ret_state_, or that of a fresh info object.
        if (mCoverPicker != null)
            mCoverPicker.ProcessFrame(frame,params,pickerCoverInfo);

        final ProcessOutput output = super.process(input);
        output.setPickerCoverInfo(pickerCoverInfo.ret_state_);

        return output;
    }

  

    @Override
    public void setModelPath(String modelPath) {
    }

    @Override
    public void setModelPath(List<String> modelPathList){
        if(mCoverPicker==null) return;

        // Lists with fewer than two entries are ignored, and entries past the second are not used.
        // First call with [m0, m1]: modelPath is null, so it takes this list, the comparison finds
        // no change, and since loadedModel starts false the load runs. A later [m0, m2] differs at
        // index 1, so the flag is cleared, the list is stored and the load runs with m0 and m2.
        if(modelPathList!=null&&modelPathList.size()>1){
            if(this.modelPath==null){
                this.modelPath = modelPathList;
            }

            if(!TextUtils.equals(modelPathList.get(0), this.modelPath.get(0))
                    ||!TextUtils.equals(modelPathList.get(1), this.modelPath.get(1))){
                loadedModel =false;
                this.modelPath = modelPathList;
            }

            // A failed load leaves loadedModel false, so the next call with the same list tries
            // again.
            if(!loadedModel){
                loadedModel = mCoverPicker.LoadModel(modelPathList.get(0),modelPathList.get(1));
            }
        }
    }


}
