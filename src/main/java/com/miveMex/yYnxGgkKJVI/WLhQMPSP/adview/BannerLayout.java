/*
 * Builds a banner from two ad items looked up by name. Each of the first two AdRequest entries
 * gets a parameter pair, its native ad data and an AdItemView with a set background colour. The
 * constructor inflates the pair layout and wires the close button and the left panel to click
 * listeners. It keeps the close button invisible until the delay from ooo0O0o0 elapses. The public
 * static accessors take the instance explicitly and give other classes read and write access to
 * the private fields, and consumeRetry counts retryCount down.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import res.Ids;
import res.Layouts;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.util.egRvJ;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.adsdk.api.nativead.AdDataImpl;
import com.adsdk.lib.core.view.AdCloseListener;
import com.adsdk.lib.core.view.AdViewCallbacks;
import com.adsdk.core.ad.AdHost;
import ad.bridge.AdManager;
import ad.bridge.NativeAdManager;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

import java.util.List;

public class BannerLayout extends FrameLayout implements AdViewCallbacks {

    /**
     * Requests fetched by ad name; the constructor reads indexes 0 and 1 without a size check, so
     * a list with fewer than two entries makes get(1) throw.
     */
    private List<AdRequest> items;

    /**
     * Native ad data for the request at index 0, shown by firstView.
     */
    private AdDataImpl primaryData;

    /**
     * Native ad data for the request at index 1, shown by secondView.
     */
    private AdDataImpl secondData;

    /**
     * Id of the request at index 0, cached at construction.
     */
    private int firstValue;

    /**
     * Id of the request at index 1, cached at construction.
     */
    private int secondValue;

    private static final String TAG = null;

    private Context context;

    private BannerLayout innerLayout;

    private AdItemView firstView;

    private AdItemView secondView;

    /**
     * Inflated banner_pair layout; the two panels and the close button are looked up inside it.
     */
    private View rootView;

    private LinearLayout leftPanel;

    private LinearLayout rightPanel;

    private ImageView closeButton;

    /**
     * The constructor leaves this at the int default of 0; consumeRetry is the only shown code
     * that changes it.
     */
    private int retryCount;

    static {
        egRvJ.classes2Init0(141);
    }

    /**
     * Static accessors like this one let classes holding a BannerLayout read or swap the two item
     * views.
     */
    public static AdItemView getSecondView(BannerLayout $this) {
        return $this.secondView;
    }

    /**
     * Returns the view it stored, so a caller can assign and use it in one expression.
     */
    public static AdItemView setSecondView(BannerLayout $this, AdItemView view) {
        $this.secondView = view;
        return view;
    }

    public static int getRetryCount(BannerLayout $this) {
        return $this.retryCount;
    }

    private native void OoO0o();

    public static AdItemView setFirstView(BannerLayout $this, AdItemView view) {
        $this.firstView = view;
        return view;
    }

    public static AdItemView getFirstView(BannerLayout $this) {
        return $this.firstView;
    }

    public static LinearLayout getLeftPanel(BannerLayout $this) {
        return $this.leftPanel;
    }

    public static int getFirstValue(BannerLayout $this) {
        return $this.firstValue;
    }

    public static int getSecondValue(BannerLayout $this) {
        return $this.secondValue;
    }

    /**
     * Post-decrement returns the count before lowering it, so with retryCount 2 this returns 2 and
     * leaves 1.
     */
    public static int consumeRetry(BannerLayout $this) {
        return $this.retryCount--;
    }

    /**
     * Returns the raw List, so callers get its elements without a generic type check.
     */
    public static List getItems(BannerLayout $this) {
        return $this.items;
    }

    public static ImageView getCloseButton(BannerLayout $this) {
        return $this.closeButton;
    }

    public native boolean o0oo(String page, String placement);

    /**
     * Callbacks required by AdViewCallbacks; each one is native.
     */
    @Override
    public native void onClick();

    @Override
    public native void ooo0ooo(AdCloseListener adCloseListener);

    @Override
    public native void O0ooOOO(AdHost adHost);

    @Override
    public native void ooOOOOo0();

    /**
     * Expects adName to map to at least two requests, each with native ad data registered under
     * its id.
     */
    public BannerLayout(@NonNull Context context, String adName) {
        super(context);
        this.context = context;
        // A null result here would fail on the get(0) call just below.
        items = (List) AdManager.getInstance().getItemsByName(adName);
        primaryData = (AdDataImpl) NativeAdManager.getInstance().getNativeDataById(items.get(0).getId());
        firstValue = items.get(0).getId();
        secondValue = items.get(1).getId();
        secondData = (AdDataImpl) NativeAdManager.getInstance().getNativeDataById(items.get(1).getId());
        // Each request gets one key/value parameter, and the strings are produced by the decryptor
        // helpers at run time.
        items.get(0)
                .setParam(StringDecryptor.decrypt(new byte[]{}, 253),
                StringDecryptor.decrypt(new byte[]{}, 237));
        items.get(1)
                .setParam(StringDecoderB.decrypt(new byte[]{}, 203),
                StringDecryptor.decrypt(new byte[]{}, 144));
        // One AdItemView per request, each bound to the data fetched for the same index.
        firstView = new AdItemView(context, primaryData);
        secondView = new AdItemView(context, secondData);
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied; rootView is kept for the lookups that follow.
        leftPanel = (LinearLayout) (rootView = LayoutInflater.from(getContext()).inflate(Layouts.banner_pair, null))
                .findViewById(Ids.left_panel);
        rightPanel = (LinearLayout) rootView.findViewById(Ids.right_panel);
        // Color.parseColor throws IllegalArgumentException if the decrypted string is not a valid
        // colour, which would abort construction.
        firstView.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 133)));
        secondView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 169)));
        setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 63)));
        (this.closeButton = (ImageView) rootView.findViewById(Ids.close_button)).setOnClickListener(new CloseClickListener(this));
        // Only the left panel gets a listener; rightPanel is looked up but is given none here.
        leftPanel.setOnClickListener(new PanelClickListener(this));
        // INVISIBLE keeps the button's layout space, unlike GONE, so revealing it later does not
        // shift the layout.
        this.closeButton.setVisibility(View.INVISIBLE);
        // Show the close button after the first request's delay, or at once when there is none.
        int delay = ooo0O0o0(items.get(0));
        // postDelayed takes milliseconds; for example, a delay of 3000 posts CloseButtonRevealTask
        // to run three seconds later.
        if (delay > 0) {
            // The no-argument Handler binds to the calling thread's Looper, so the constructor
            // must run on a thread that has one, normally the main thread.
            new Handler().postDelayed(new CloseButtonRevealTask(this), delay);
        } else {
            ImageView closeButton = this.closeButton;
            // Delays of zero or below land here.
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public native boolean ooo0OOO0(String adName);

    /**
     * Returns the close-button delay for a request; the constructor treats the result as
     * milliseconds.
     */
    public native int ooo0O0o0(AdRequest adRequest);
}
