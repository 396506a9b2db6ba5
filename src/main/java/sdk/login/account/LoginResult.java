/*
 * Holds the user name, token and open id from a vivo login as a LoginPayload; LoginManager fills
 * it through the setters.
 */
package sdk.login.account;

import app.notify.dispatch.callback.LoginPayload;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class LoginResult implements LoginPayload {
    public String userName;
    public String token;
    public String openId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOpenId(String openId){
        this.openId = openId;
    }

    @Override
    public String toString() {
        return StringDecoder.decodeString(new byte[]{}, 122) + userName
                + "'" + StringDecoder2.decodeString(new byte[]{}, 123) + openId + "'"
                + StringDecoder.decodeString(new byte[]{}, 77) + token + "'}";
    }
}
