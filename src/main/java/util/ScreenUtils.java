package util;

import java.util.Map;

import confirm.ConfirmListener;

/**
 * The bidding and extras side of a GDT ad object: its price (ecpm), source and type, the extras it
 * carries, the loss notice of a lost auction, and the listener that confirms a download.
 */
public interface ScreenUtils {

    void setExtras(Map<String, Object> extras);

    Map<String, Object> getExtras();

    void updateExtras(Map<String, Object> extras);

    void sendLossNotification(int price, int reason, String winner);

    void setBidEcpm(int price);

    int getEcpm();

    String getAdSource();

    int getAdType2();

    void setConfirmListener(ConfirmListener listener);
}
