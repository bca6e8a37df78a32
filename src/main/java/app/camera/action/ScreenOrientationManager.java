/*
 * Turns accelerometer readings into a screen angle from 0 to 359 degrees and hands it to
 * orientationListener. Each reading is converted in OrientationSensorListener and sent as a
 * message to OrientationHandler, which calls the listener on the handler's thread. Readings arrive
 * only after sensorListener is registered with sensorManager, which this class does not do itself.
 */
package app.camera.action;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import app.hotfix.core.BusinessLogger;
import app.log.upload.MulogHelper;

public class ScreenOrientationManager {


    public Sensor accelerometer;
    public SensorEventListener sensorListener;
    public SensorManager sensorManager;
    public OrientationHandler handler;
    public OrientationListener orientationListener;


    public interface OrientationListener {
        void onOrientationChanged(int angle);
    }

    /**
     * With no sensor service or no accelerometer, handler and sensorListener stay null and no
     * angle is ever reported.
     */
    public ScreenOrientationManager(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager!=null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if(accelerometer !=null) {
                // The no-argument Handler constructor binds to the current thread's Looper, so the
                // manager must be built on a thread that has one; otherwise it throws.
                handler = new OrientationHandler();
                sensorListener = new OrientationSensorListener();
            }
        }

    }
    public class OrientationHandler extends Handler {

        public OrientationHandler() {
        }


        @Override
        public void handleMessage(Message message) {
            // Only messages with the same code that onSensorChanged sends are handled; others are
            // ignored.
            if (message.what == 0x11) {
                if (orientationListener != null) {
                    // arg1 holds the angle in degrees; with no listener set, the value is dropped.
                    orientationListener.onOrientationChanged(message.arg1);
                }
            }
        }
    }
    public class OrientationSensorListener implements SensorEventListener {

        public OrientationSensorListener() {
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }


        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                int angle = 0;
                // All three axes are negated before use.
                float x = -event.values[0];
                float y = -event.values[1];
                float z = -event.values[2];
                // This is the squared length of the x-y part of the vector, compared below with
                // the squared z part.
                float magnitude = x * x + y * y;
                // device lying flat: no usable orientation
                if (magnitude * 4.0f < z * z) {
                    angle = 0;
                } else {
                    // 57.29577951308232 is 180/π and turns radians into degrees. Example: a raw
                    // reading of (0, 9.8, 0) gives y=-9.8, atan2(9.8, 0) = 90, so the result is
                    // 90-90 = 0. A raw (9.8, 0, 0) gives atan2(0, -9.8) = 180, so the result is
                    // -90, and the loop below makes it 270.
                    int degrees = 90 - ((int) Math.round(Math.atan2(-y, x) * 57.29577951308232d));
                    // Both loops bring the angle into the range 0 to 359.
                    while (degrees >= 360) {
                        degrees -= 360;
                    }
                    while (degrees < 0) {
                        degrees += 360;
                    }
                    angle = degrees;
                }
                if (handler != null) {
                    handler.obtainMessage(0x11, angle, 0).sendToTarget();
                }
            } catch (Exception e) {
                BusinessLogger businessLoggerWithRealtime = MulogHelper.getBusinessWithRealtime("tietie-basic");
                businessLoggerWithRealtime.secondLevel = "ScreenOrientationManager";
                businessLoggerWithRealtime.thirdLevel = "onSensorChanged";
                businessLoggerWithRealtime.params.put("stack", e.toString());
                businessLoggerWithRealtime.params.put("message", String.valueOf(e.getMessage()));
                businessLoggerWithRealtime.commit();
            }
        }
    }
}
