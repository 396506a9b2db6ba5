package app.core.support;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class SimOperatorUtils {
    /**
     * 获取SIM卡运营商类型
     *
     * @return 运营商类型，0 表示未识别
     */
    public static int getSimType(Context ctx) {
        int ret = 0;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(StringDecoder2.decode(new byte[]{}, 86));
        String iccn = tm.getSimOperator();
        if (iccn != null) {
            if (iccn.startsWith(StringDecoder2.decode(new byte[]{}, 168)) || iccn.startsWith(StringDecoder.decodeString(new byte[]{},  129)) || iccn.startsWith(StringDecoder.decodeString(new byte[]{},  237)))
                    ret = 1;
            else if (iccn.startsWith(StringDecoder.decodeString(new byte[]{},  249)) || iccn.startsWith(StringDecoder.decodeString(new byte[]{},  200)) || iccn.startsWith(StringDecoder.decodeString(new byte[]{},  99)))
                    ret = 2;
            else if (iccn.startsWith(StringDecoder.decodeString(new byte[]{},  112)) || iccn.startsWith(StringDecoder.decodeString(new byte[]{},  164)) || iccn.startsWith(StringDecoder.decodeString(new byte[]{},  88))) ret = 3;
        } else {
            iccn = tm.getSimSerialNumber();
            if (iccn != null && iccn.trim().length() > 6) {
                iccn = iccn.trim().substring(0, 6);
                if (iccn.equals(StringDecoder.decodeString(new byte[]{},  231)))
                        ret = 1;
                else if (iccn.equals(StringDecoder.decodeString(new byte[]{},  147)))
                        ret = 2;
                else if (iccn.equals(StringDecoder2.decode(new byte[]{}, 194)))
                        ret = 3;
            }
        }
        return ret;
    }
}
