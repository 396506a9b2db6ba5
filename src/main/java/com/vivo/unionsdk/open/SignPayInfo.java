/*
 * Carries a sign pay's agreement number and uid; check requires a non-empty agreement number, and
 * only that number goes into the parameter map.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign (agreement) pay: the agreement number is what it must carry.
 */
public class SignPayInfo {

    private String cpAgreementNo;
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setCpAgreementNo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    /**
     * Null and "" both fail, via TextUtils.isEmpty.
     */
    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    /**
     * The uid is left out, and a null agreement number still gets a null entry.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("cpAgreementNo", cpAgreementNo);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo{cpAgreementNo=" + cpAgreementNo + "}";
    }
}
