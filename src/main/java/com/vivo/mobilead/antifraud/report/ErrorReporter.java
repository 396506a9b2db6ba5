/*
 * Builds a JSON error report for a caught throwable. A report object is filled with build info,
 * the app key and id when options are set, and three device identifiers. The throwable's cause
 * chain is attached as text capped at 4096 characters, and a hash of the serialized report goes
 * beside it in the root object. One shared instance is reached through a holder class, which
 * creates it on first access. Any failure while building is caught and its description returned,
 * so callers always get a string.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIds;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.util.HashUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.security.decode.StringDecoder;
import app.security.strings.codec.runtime.TextDecoder;

import org.json.JSONObject;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * The byte argument is ignored; it only gives the holder a reachable constructor that
     * delegates to the private one.
     */
    public ErrorReporter(byte b) {
        this();
    }

    /**
     * Read once when the instance is built, so a later assignment to the static option is not seen
     * here; null means app key and id are left unset.
     */
    private VivoAntiFraud.VivoOption antiFraudOption = VivoAntiFraud.option;

    public static final class SingletonHolder {
        /**
         * The JVM initializes the holder class on first use, so the instance is created lazily and
         * only once, even across threads.
         */
        private static final ErrorReporter INSTANCE = new ErrorReporter((byte) 0);

        private SingletonHolder() {

        }

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    public static ErrorReporter getInstance() {
        return SingletonHolder.getInstance();
    }


    private ReportData buildBaseReport() {
        ReportData reportData = new ReportData();
        reportData.setReportType(StringDecoder.decode(new byte[]{}, 9));
        reportData.setReportTag(StringDecoder.decode(new byte[]{}, 20));
        reportData.setReportVersion(TextDecoder.decode(new byte[]{}, 41));
        reportData.setOsVersion(Build.VERSION.RELEASE);
        reportData.setModel(Build.MODEL);
        if (antiFraudOption != null) {
            reportData.setAppKey(antiFraudOption.getAppKey());
            reportData.setAppId(antiFraudOption.getAppId());
        }
        reportData.setOaid(DeviceIds.getInstance().getOaid());
        reportData.setVaid(DeviceIds.getInstance().getVaid());
        reportData.setAaid(DeviceIds.getInstance().getAaid());
        return reportData;
    }

    private static String stackTraceToString(Throwable t) {
        // A null throwable yields an empty string, the same result as a failure below.
        if(null == t) {
            return "";
        }

        try {
            StringWriter sw = new StringWriter();

            PrintWriter pw = new PrintWriter(sw);
            // Walks the cause chain outermost first, appending each throwable's printed trace to
            // one buffer.
            Throwable cause = t;
            do {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            } while (cause != null);
            pw.close();

            String result = sw.toString();
            // For example, a 10000-character trace keeps only its first 4096 characters, so the
            // innermost causes are the ones dropped.
            int maxLength = 4096;
            if (result.length() > maxLength) {
                result = result.substring(0, maxLength);
            }

            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 构建错误上报的 JSON；出错时返回该异常的描述。
     */
    public final String buildJsonReport(Throwable t) throws IOException {
        try {
            ReportData baseReport = new ReportData();
            baseReport.setReportType(TextDecoder.decode(new byte[]{}, 251));
            baseReport.setReportTag(StringDecoder.decode(new byte[]{}, 41));
            baseReport.setReportVersion(StringDecoder.decode(new byte[]{}, 43));
            baseReport.setOsVersion(Build.VERSION.RELEASE);
            baseReport.setModel(Build.MODEL);
            if (antiFraudOption != null) {
                baseReport.setAppKey(antiFraudOption.getAppKey());
                baseReport.setAppId(antiFraudOption.getAppId());
            }
            baseReport.setOaid(DeviceIds.getInstance().getOaid());
            baseReport.setVaid(DeviceIds.getInstance().getVaid());
            baseReport.setAaid(DeviceIds.getInstance().getAaid());

            // The trace must be set before hashing so the hash covers it; any field set after the
            // next line would not be reflected in the hash.
            baseReport.setStackTrace(stackTraceToString(t));

            String rawDataString = HashUtils.hash(HashUtils.serialize(baseReport).toString().getBytes());

            JSONObject rootObj = new JSONObject();
            rootObj.put(TextDecoder.decode(new byte[]{}, 5), baseReport.toJson());
            rootObj.put(TextDecoder.decode(new byte[]{}, 134), TextDecoder.decode(new byte[]{}, 218));
            if (antiFraudOption != null) {
                rootObj.put(StringDecoder.decode(new byte[]{}, 66), antiFraudOption.getAppId());
            }
            rootObj.put(TextDecoder.decode(new byte[]{}, 61), 1);
            rootObj.put(StringDecoder.decode(new byte[]{}, 250), rawDataString);
            rootObj.put(StringDecoder.decode(new byte[]{}, 5), "");
            rootObj.put(StringDecoder.decode(new byte[]{}, 225), "");
            return rootObj.toString();
        } catch (Throwable throwable) {
            // Despite the declared IOException, every throwable lands here, and the caller
            // receives its description instead of JSON.
            return throwable.toString();
        }
    }

}
