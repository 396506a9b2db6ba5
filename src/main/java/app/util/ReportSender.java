package app.util;

/**
 * Sends a report URL (a GET whose answer is only logged).
 */
public class ReportSender {

    public static void send(String url, boolean immediately) {
        HttpRequests.sendGetWithFlag(url, immediately);
    }
}
