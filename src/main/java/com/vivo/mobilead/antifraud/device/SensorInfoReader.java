/*
 * Lists each sensor the SensorManager reports as one string made of the sensor type, a decoded
 * separator and the vendor name. A missing context or any exception yields the list as built so
 * far, possibly empty.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.security.decode.StringDecoder;

public final class SensorInfoReader
{
    public static List<String> getSensorInfo() {
        final ArrayList<String> list = new ArrayList<String>();
        try {
            final Context context = AppContextHolder.context;
            if (context == null) {
                return list;
            }
            // Passing -1 (Sensor.TYPE_ALL) asks for sensors of every type.
            final Iterator<Sensor> iterator = ((SensorManager)context.getSystemService(StringDecoder.decodeString(new byte[] {    }, 90))).getSensorList(-1).iterator();
            while (iterator.hasNext()) {
                final Sensor sensor = iterator.next();
                final StringBuilder sb = new StringBuilder();
                // The numeric type comes first, so an accelerometer from some vendor gives "1",
                // then the separator, then the vendor text.
                sb.append(sensor.getType());
                sb.append(StringDecoder.decodeString(new byte[] {    }, 127));
                sb.append(sensor.getVendor());
                list.add(sb.toString());
            }
        }
        catch (Exception ex) {}
        return list;
    }
}
