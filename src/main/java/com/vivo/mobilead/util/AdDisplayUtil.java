/*
 * Decides, from a bitmask read through the ad's click config, whether click areas 1, 3, 7 and 8
 * are enabled, and whether a view or click area should be treated as blocked. The two isBlocked
 * methods take the area number from a View's Integer tag or from AdClickArea.type, call the
 * matching isFlagNEnabled check and negate its result. Areas with any other number are never
 * blocked. Each flag check goes through checkFlag and testBit, and a missing model or config
 * counts as enabled unless a template-specific rule below says otherwise.
 */
package com.vivo.mobilead.util;

import app.log.LogHelper;

import android.view.View;

import app.security.decode.StringDecoder2;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;

public class AdDisplayUtil {
    /**
     * For template type 2, flag 8 defaults to false, so a missing click config disables it; other
     * templates and a null model default to enabled.
     */
    public static boolean  isFlag8Enabled(AdModel model){
        if (model != null && model.getTemplateType() == 2){
            return checkFlag(model, 8, false);
        }
        return hasFlag(model, 8);
    }

    public static boolean  isFlag1Enabled(AdModel model){
        return hasFlag(model, 1);
    }

    public static boolean isFlag3Enabled(AdModel model){
        return hasFlag(model, 3);
    }

    /**
     * Flag 7 defaults to disabled when the config is missing, but only for template 9 or for
     * template 4 with fallback info; all other cases default to enabled.
     */
    public static boolean  isFlag7Enabled(AdModel model){
        if (model != null){
            boolean isType4 = (model.getTemplateType() == 4) && (model.getFallbackInfo() != null);
            boolean isType9 = model.getTemplateType() == 9;
            if (isType4 || isType9){
                return checkFlag(model, 7, false);
            }
        }
        return hasFlag(model, 7);
    }

    /**
     * bit is 1-based: isBitSet(0b0100, 3) is true and isBitSet(0b0100, 2) is false.
     */
    public static boolean isBitSet(int mask, int bit) {
        return testBit(mask, bit) != 0;
    }

    private static boolean hasFlag(AdModel model, int bit){
        return checkFlag(model, bit, true);
    }

    // Falls back to defaultIfNull when the ad or its click config is missing.
    private static boolean checkFlag(AdModel model, int bit, boolean defaultIfNull){
        if(model != null){
            AdConfig config = model.getClickConfig();
            if(config != null){
                int mask = config.getOrientation();
                return isBitSet(mask, bit);
            }
        }
        return defaultIfNull;
    }

    // Returns the 1-based bit of num.
    private static int testBit(int num, int bit){
        // Each call logs the mask in binary, together with the bit number, at debug level.
        LogHelper.logDebug(StringDecoder2.decode(new byte[0], 104), Integer.toBinaryString(num) + StringDecoder2.decode(new byte[0], 152) + bit);
        // Subtraction binds tighter than the shift, so this is num >> (bit - 1); for num 8 and bit
        // 4 it shifts by 3 and yields 1.
        return (num >> bit - 1) & 0x1;
    }

    public static boolean isBlockedForView(View v, AdModel model) {
        if (v != null) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int flag = (int)(Integer)tag;
                boolean isHit;
                if (flag == 8) {
                    isHit = isFlag8Enabled(model);
                } else if (flag == 7) {
                    isHit = isFlag7Enabled(model);
                } else if (flag == 1) {
                    isHit = isFlag1Enabled(model);
                } else if (flag == 3) {
                    isHit = isFlag3Enabled(model);
                } else {
                    return false;
                }
                // A known area is blocked when its flag is off; other tag values, non-Integer tags
                // and a null view are never blocked.
                return !isHit;
            }
        }
        return false;
    }

    public static boolean isBlockedForType(AdClickArea retArea, AdModel model) {
        if(retArea != null){
            int flag = retArea.type;
            boolean isHit = false;
            if(flag == 8){
                isHit = isFlag8Enabled(model);
            } else if(flag == 7){
                isHit = isFlag7Enabled(model);
            } else if(flag == 1){
                isHit = isFlag1Enabled(model);
            } else if(flag == 3){
                isHit = isFlag3Enabled(model);
            } else {
                return false;
            }
            // Same mapping as isBlockedForView, keyed by the area's type field; a null area is
            // never blocked.
            return !isHit;
        }
        return false;
    }
}
