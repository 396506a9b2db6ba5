package app.ui.layer;

import com.adsdk.core.ad.AdHost;

/**
 * A layer that shows one ad over the app: shown through a host, clicked, closed.
 */
public interface AdLayer {

    void bindHost(AdHost host);

    void close();

    void setCloseListener(CloseListener closeListener);

    void onClick();
}
