/*
 * Turns the camera torch on or off from ambient light readings. startListening registers for the
 * default light sensor only when auto torch is enabled in the camera settings, and stopListening
 * undoes that registration. A reading at or below 45 lux requests the torch on, and a reading at
 * or above 450 lux requests it off. Readings in between leave the torch as it is, so small changes
 * around one level do not toggle it. Torch changes are posted through a Handler made in the
 * constructor rather than applied inside the sensor callback.
 */
package com.misadex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraManager;
import com.journeyapps.barcodescanner.camera.CameraSettings;

@SuppressWarnings("deprecation")
public final class AmbientLightListener implements SensorEventListener {

    public Context context;
    /**
     * Set by startListening and cleared by stopListening; a non-null value marks this listener as
     * registered, so a second stopListening call does nothing.
     */
    public Sensor lightSensor;
    public CameraManager cameraManager;
    public CameraSettings cameraSettings;
    public Handler handler;

    public AmbientLightListener(Context context, CameraManager cameraManager,
                                CameraSettings cameraSettings) {
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraSettings = cameraSettings;
        // The no-argument Handler binds to the Looper of the constructing thread, so posted torch
        // changes run on that thread.
        handler = new Handler();
    }

    public void startListening() {
        if (!cameraSettings.isAutoTorchEnabled()) {
            return;
        }
        SensorManager sensorManager = (SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        this.lightSensor = lightSensor;
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stopListening() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager)
                    context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            lightSensor = null;
        }
    }

    private void setTorch(boolean isOn) {
        cameraManager.setTorch(isOn);
    }

    public final void setTorchAsync(final boolean isOn) {
        handler.post(new Runnable() {
            public void run() {
                setTorch(isOn);
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ambientLightLux = event.values[0];
        // only act once a camera manager is set
        if (cameraManager != null) {
            if (ambientLightLux <= 45.0f) {
                // ambient light lux very low, try to turn on torch light
                setTorchAsync(true);
            } else if (ambientLightLux >= 450.0f) {
                // ambient light lux very high, try to turn off torch light
                setTorchAsync(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }
}
