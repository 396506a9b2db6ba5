/*
 * Registers itself with the accelerometer only while enabled; resume and pause switch that
 * registration on and off around the owner's lifecycle, and release also drops the listener. Each
 * reading that lies farther from gravity than the threshold updates the shake fields before the
 * listener is called, so the listener reads the current shake through the getters.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.ad.model.GestureConfig;

/**
 * Listens to the accelerometer while enabled and not paused; a shake harder than the gesture's
 * pull threshold (m/s^2 beyond gravity) is told to the shake listener. It keeps the last shake's
 * amplitude, frequency (shakes in the last second), intensity (amplitude over threshold) and angle.
 */
public class ShakeManager implements SensorEventListener {

    /** Told of each shake. */
    public interface ShakeListener {
        void onShake(ShakeManager manager);
    }

    private final SensorManager sensors;
    /**
     * This config is used until setGestureConfig gives a non-null one, and a null argument keeps
     * the current config.
     */
    private GestureConfig gestureConfig = new GestureConfig();
    private ShakeListener shakeListener;
    private int shakeType;
    private boolean enabled;
    /**
     * enabled is what the owner asked for, and registered is whether the sensor listener is on;
     * resume checks both, so it never registers twice.
     */
    private boolean registered;
    private double amplitude;
    private double intensity;
    private double angle;
    private float shakeX;
    private float shakeY;
    private long windowStart;
    private int shakesInWindow;
    private double frequency;

    public ShakeManager(Context context) {
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** The kind of ad the shake is for (its ad type). */
    public void setShakeType(int shakeType) {
        this.shakeType = shakeType;
    }

    public void setGestureConfig(GestureConfig gestureConfig) {
        if (gestureConfig != null) {
            this.gestureConfig = gestureConfig;
        }
    }

    public void setShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            resume();
        } else {
            pause();
        }
    }

    public void resume() {
        Sensor accelerometer = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (enabled && !registered && accelerometer != null) {
            // registerListener returns false on failure, which leaves registered false so that a
            // later resume tries again.
            registered = sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        if (registered) {
            sensors.unregisterListener(this);
            registered = false;
        }
    }

    public void release() {
        // Clearing enabled first keeps a later resume from registering again until
        // setEnabled(true) is called.
        enabled = false;
        pause();
        shakeListener = null;
    }

    public double getAmplitude() {
        return amplitude;
    }

    public double getFrequency() {
        return frequency;
    }

    public double getIntensity() {
        return intensity;
    }

    public double getAngle() {
        return angle;
    }

    /** The acceleration along x and y (m/s^2) of the last shake. */
    public float getShakeX() {
        return shakeX;
    }

    public float getShakeY() {
        return shakeY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // For example, a phone at rest reads about 9.81 in total, giving about 0, and a reading of
        // (0, 0, 20) gives about 10.19.
        double acceleration = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        float threshold = gestureConfig.getPullThreshold();
        // A value equal to the threshold is not a shake.
        if (acceleration <= threshold) {
            return;
        }
        long now = System.currentTimeMillis();
        // A new window starts at the first shake after the last window has run past a second:
        // shakes at 0, 400 and 900 ms count 1, 2 and 3, and one at 1500 ms counts 1 again.
        if (now - windowStart > 1000) {
            windowStart = now;
            shakesInWindow = 0;
        }
        shakesInWindow++;
        frequency = shakesInWindow;
        amplitude = acceleration;
        intensity = acceleration / threshold;
        // This is the direction in the x-y plane in degrees, from -180 to 180, with 0 along +x.
        angle = Math.toDegrees(Math.atan2(y, x));
        shakeX = x;
        shakeY = y;
        if (shakeListener != null) {
            shakeListener.onShake(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
