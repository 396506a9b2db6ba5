/*
 * Lists every sensor the device reports as a string of its type, a decoded separator and its
 * vendor. The list is empty when no context is set, and partial if an exception occurs.
 */
package com.vivo.mobilead.antifraud.sysinfo;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorInfoCollector {
    public static List<String> collectSensors() {
        List<String> list = new ArrayList<String>();
        try {
            Context ctx = AppContextHolder.context;
            if (ctx != null) {
                SensorManager sm = (SensorManager) ctx.getSystemService(StringDecoderB.decode(new byte[]{}, 164));
                // -1 is Sensor.TYPE_ALL, so every sensor type is included.
                List<Sensor> sensors = sm.getSensorList(-1);
                for (Sensor sensor : sensors) {
                    list.add(sensor.getType() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 128) + sensor.getVendor());
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
}
