package app.ads.bridge;

import java.util.HashMap;

public class AdResponse {

    public int getCode() {
        throw null;
    }

    public String getMsg() {
        throw null;
    }

    public void setParams(HashMap<String, String> params) {
        throw null;
    }

}
