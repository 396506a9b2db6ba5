/*
 * Callbacks AdWrapper invokes for ad clicks, errors, exposures and status changes.
 */
package ads.nativead;

import ad.util.CodeMessage;

public interface AdListener {
    void onADClicked();

    void onADError(CodeMessage codeMessage);

    void onADExposed();

    void onADStatusChanged();
}
