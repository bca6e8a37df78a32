/*
 * Drives a short burst shot. startShooting starts the recorder's capture, and keepShooting runs a
 * one-second countdown that reports each tick. When the countdown ends, doFinishShooting is posted
 * to the main thread to attach the finish listener that turns the recorder's outcome into onResult
 * or onError.
 */
package com.mm.mediasdk.utils;

import android.os.CountDownTimer;

import app.audio.process.RecordFinishListener;
import app.beauty.BeautyMarker;
import app.beauty.ProcessListener;

import com.talvetra.moment.util.task.MomoMainThreadExecutor;

import internal.media.sdk.ShootingRecorder;

public class KaShootingHelper {

    public static String mVideoPath = "";

    /**
     * Only installs the finish listener. The result handed to onResult is the shared static
     * mVideoPath as it stands when recording finishes.
     */
    public static void doFinishShooting(final BeautyMarker recorder, final ProcessListener mContinuousShootingListener) {
        RecordFinishListener recordFinishListener = new RecordFinishListener() {
            @Override
            public void onFinishingProgress(int p) {

            }

            @Override
            public void onRecordFinished() {
                if (mContinuousShootingListener != null) {
                    mContinuousShootingListener.onResult(mVideoPath);
                }
            }

            @Override
            public void onFinishError(String str) {
                if (mContinuousShootingListener != null) {
                    mContinuousShootingListener.onError(str);
                }
            }
        };
        ((ShootingRecorder) recorder).setFinishListener(recordFinishListener);
    }

    public static void keepShooting(final BeautyMarker recorder, long flash, final ProcessListener mContinuousShootingListener) {
        // Counts down 1000 ms with flash as the tick interval, so onComplete fires on each tick
        // and a smaller flash gives more calls within that second.
        CountDownTimer countDownTimer = new CountDownTimer(1000, flash) {
            @Override
            public void onTick(long arg0) {
                if (mContinuousShootingListener != null) {
                    mContinuousShootingListener.onComplete();
                }
            }

            @Override
            public void onFinish() {
                MomoMainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        doFinishShooting(recorder, mContinuousShootingListener);
                    }
                });
            }
        };
        countDownTimer.start();
    }

    public static void startShooting(BeautyMarker recorder, long flash, ProcessListener mContinuousShootingListener) {
        // The cast throws if recorder is not a ShootingRecorder. The recorder is configured and
        // started only when it has an audio recorder, but the countdown below runs either way.
        ShootingRecorder shootingRecorder = (ShootingRecorder) recorder;
        if (shootingRecorder.audioRecorder != null) {
            shootingRecorder.audioRecorder.setConfig(shootingRecorder.config);
            synchronized (shootingRecorder.audioRecorder) {
                shootingRecorder.audioRecorder.setCallback(null);
            }
            shootingRecorder.shooting = true;
            shootingRecorder.start();
        }
        keepShooting(recorder, flash, mContinuousShootingListener);
    }
}
