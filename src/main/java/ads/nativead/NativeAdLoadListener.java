/*
 * Receives the wrapped ad list; onNoAD comes from the inherited listener type.
 */
package ads.nativead;

import java.util.List;

public interface NativeAdLoadListener extends com.qq.e.ads.o0OOO0o0_2.ooOOOOo0_2 {
    void onADLoaded(List<NativeAdData> list);
}
