package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A recharge of the player's platform balance; the SDK gives it its transaction number.
 */
public class VivoRechargeInfo {

    private String transNo;
    private final Map<String, String> params = new HashMap<>();

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(params);
        map.put("transNo", transNo);
        return map;
    }
}
