/*
 * Forwards ad lifecycle events to EventDispatcher, each under a fixed event id. Load, start, show,
 * click, close and expose pass a report id through dispatch. Progress and result go through
 * dispatchExtended with two integers and a JsonBuilder.
 */
package app.util;

import app.json.EventDispatcher;
import app.json.JsonBuilder;
import app.json.LogEvent;

public class StatReporter {
   public static void reportShow(LogEvent logEvent, int adnReportId) {
      EventDispatcher.dispatch(1403004, logEvent, adnReportId);
   }

   public static void reportClick(LogEvent logEvent, int adnReportId) {
      EventDispatcher.dispatch(1403003, logEvent, adnReportId);
   }

   public static void reportClose(LogEvent logEvent, int adnReportId) {
      EventDispatcher.dispatch(1403015, logEvent, adnReportId);
   }

   public static void reportLoad(LogEvent logEvent, int adnReportId) {
      EventDispatcher.dispatch(1403001, logEvent, adnReportId);
   }

   public static void reportProgress(LogEvent logEvent, int currentProgress, int totalDuration, JsonBuilder jsonBuilder) {
      // The current progress and total duration fill dispatchExtended's two integer slots, in that
      // order.
      EventDispatcher.dispatchExtended(1403005, logEvent, currentProgress, totalDuration, jsonBuilder);
   }

   public static void reportExpose(LogEvent logEvent, int adnReportId) {
      EventDispatcher.dispatch(1403016, logEvent, adnReportId);
   }

   public static void reportStart(LogEvent logEvent, int adnReportId) {
      EventDispatcher.dispatch(1403000, logEvent, adnReportId);
   }

   public static void reportResult(LogEvent logEvent, int result, int requestCount, JsonBuilder jsonBuilder) {
      // The result and request count use the same two integer slots that reportProgress fills with
      // progress values.
      EventDispatcher.dispatchExtended(1403002, logEvent, result, requestCount, jsonBuilder);
   }
}
