package app.config.report.sender;

import android.content.Context;

import java.util.HashMap;

/**
 * Sends one event with its parameters to the report service.
 */
public interface ReportSender {

    void send(Context context, String event, HashMap<String, String> params);
}
