/*
 * Holds a user's nickname, token and id as public fields; its three String-taking methods and
 * toString are native.
 */
package account;

import android.support.util.egRvJ;

public class UserInfo {
    public String nickname;
    public String token;
    public String userId;

    // Implemented in native code.
    public native void O0ooOOO(String value);

    public native void ooOOOOo0(String value);

    public native void ooo0ooo(String value);

    @Override
    public native String toString();

    static {
        egRvJ.classesInit0(344);
    }
}
