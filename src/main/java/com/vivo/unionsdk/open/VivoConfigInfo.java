package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * The game's init settings: its app type, the process that runs the SDK, whether the player passed the
 * privacy consent, the self check and the game's init callback. Handed to the client as a map.
 */
public class VivoConfigInfo {

    private int appType = -1;
    private String processName;
    private boolean passPrivacy;
    private boolean selfCheck;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put("appType", String.valueOf(appType));
        if (processName != null) {
            map.put("processName", processName);
        }
        map.put("passPrivacy", String.valueOf(passPrivacy));
        map.put("selfCheck", String.valueOf(selfCheck));
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        try {
            appType = Integer.parseInt(map.get("appType"));
        } catch (Exception ignored) {
            // not given: the client sets its default
        }
        processName = map.get("processName");
        passPrivacy = Boolean.parseBoolean(map.get("passPrivacy"));
        selfCheck = Boolean.parseBoolean(map.get("selfCheck"));
    }
}
