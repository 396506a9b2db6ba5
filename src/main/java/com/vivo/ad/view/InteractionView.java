package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionClickListener;

/**
 * The shake interaction of an ad: while its view is shown it listens to the accelerometer, and a
 * shake harder than SHAKE_ACCELERATION counts as a click on the ad. It keeps the last
 * acceleration and the phone's tilt (x, y) for the report.
 */
public class InteractionView implements SensorEventListener {

    /** m/s^2 beyond gravity that counts as a shake. */
    private static final float SHAKE_ACCELERATION = 15f;

    private final Context context;
    private final AdModel adModel;
    private final AdListener adListener;
    private final InteractionClickListener clickListener;
    private View view;
    private double acceleration;
    private double deltaX;
    private double deltaY;
    private boolean shaken;

    public InteractionView(Context context, AdModel adModel, AdListener adListener, InteractionClickListener clickListener) {
        this.context = context;
        this.adModel = adModel;
        this.adListener = adListener;
        this.clickListener = clickListener;
    }

    /** The hot area of the interaction; null without a sensor to listen to. */
    public View getView() {
        if (view == null) {
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer == null) {
                return null;
            }
            view = new FrameLayout(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    sensors.registerListener(InteractionView.this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    sensors.unregisterListener(InteractionView.this);
                }
            });
        }
        return view;
    }

    public double getAcceleration() {
        return acceleration;
    }

    public double getDeltaX() {
        return deltaX;
    }

    public double getDeltaY() {
        return deltaY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double a = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (a > acceleration) {
            acceleration = a;
            deltaX = x;
            deltaY = y;
        }
        if (a > SHAKE_ACCELERATION && !shaken && clickListener != null) {
            shaken = true;
            clickListener.onADClick(new AdClickArea());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
