package com.vivo.unionsdk.pay;

/**
 * The logged-in account that a web pay is made for: its uid, user name and token, under the names the
 * pay parameters give them (dependency, name, package name).
 */
public class AccountInfo {

    private final String uid;
    private final String userName;
    private final String token;

    public AccountInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getDependency() {
        return uid;
    }

    public String getName() {
        return userName;
    }

    public String getPackageName() {
        return token;
    }
}
