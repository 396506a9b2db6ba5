package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionClickListener;

/**
 * The shake interaction of an ad: while its view is shown its ShakeManager listens to the
 * accelerometer, and the first shake counts as a click on the ad. It keeps the strongest shake's
 * acceleration and its x, y for the report.
 */
public class InteractionView implements ShakeManager.ShakeListener {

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
            if (sensors == null || sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                return null;
            }
            final ShakeManager shakeManager = new ShakeManager(context);
            shakeManager.setShakeListener(this);
            view = new FrameLayout(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    shakeManager.setEnabled(true);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    shakeManager.setEnabled(false);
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
    public void onShake(ShakeManager manager) {
        if (manager.getAmplitude() > acceleration) {
            acceleration = manager.getAmplitude();
            deltaX = manager.getShakeX();
            deltaY = manager.getShakeY();
        }
        if (!shaken && clickListener != null) {
            shaken = true;
            clickListener.onADClick(new AdClickArea());
        }
    }
}
