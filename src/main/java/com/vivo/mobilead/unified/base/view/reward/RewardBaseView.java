package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.dialog.PermissionDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.util.AdViewUtils;

/**
 * Base of a reward ad's card view: the ad's media area (cardContainer), its close button and the
 * app card that the subclass lays out beside the media (landscape) or under it (portrait); the
 * clicks go to the interaction callback.
 */
public abstract class RewardBaseView extends RelativeLayout {

    /** What the card's clicks tell the reward ad. */
    public interface InteractionCallback {
        void onActionClick(View view, AdConfig config, int area);

        void onAreaClick(View view, AdConfig config, int area);
    }

    protected static final int CARD_VIEW_ID = View.generateViewId();

    protected final Context context;
    protected final RelativeLayout cardContainer;
    protected final RewardCloseView rewardCloseView;
    protected AppInfoCard appInfoCard;
    protected View actionView;
    protected AdData adData;
    protected AdConfig adConfig;
    protected String posId;
    protected InteractionCallback interactionCallback;
    protected PermissionDialogListener permissionDialogListener;
    protected boolean isAltScene;
    protected boolean isCardMode;
    protected boolean isClickable = true;
    /** 1 while the card is shown. */
    protected int cardState;

    public RewardBaseView(Context context) {
        super(context);
        this.context = context;
        cardContainer = new RelativeLayout(context);
        addView(cardContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rewardCloseView = new RewardCloseView(context);
        rewardCloseView.setCloseMargin(context, 0);
        addView(rewardCloseView);
        resetBackground();
    }

    /** Shows the ad: lays the card out for the screen's orientation. */
    public void bindData(AdData adData, String posId, AdConfig adConfig, InteractionCallback callback) {
        this.adData = adData;
        this.posId = posId;
        this.adConfig = adConfig;
        this.interactionCallback = callback;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutHorizontal();
        } else {
            layoutVertical();
        }
        cardState = 1;
        bindCardImage();
    }

    public void setPermissionDialogListener(PermissionDialogListener listener) {
        permissionDialogListener = listener;
    }

    public abstract void layoutHorizontal();

    public abstract void layoutVertical();

    /** Back from the card to the description. */
    public abstract void hideCard();

    public abstract void showHighlight();

    public abstract void bindCardImage();

    /** The layout changed (orientation): the action view goes until it is added again. */
    public void onLayoutChanged() {
        removeExistingAction();
    }

    public void resetBackground() {
        setBackgroundColor(Color.BLACK);
    }

    protected boolean isExposureReady() {
        return isShown();
    }

    protected void removeExistingAction() {
        if (actionView != null) {
            cardContainer.removeView(actionView);
            actionView = null;
        }
    }

    /** The ad's action card over the media; its button's click counts on the card's area. */
    protected View getActionView() {
        return AdViewUtils.createAnimatedView(adData, context, new AdCallback() {
            @Override
            public void onAdClick(View view, AdConfig config) {
                if (interactionCallback != null && config != null) {
                    interactionCallback.onAreaClick(view, config, 4);
                }
            }
        }, isAltScene ? 3 : 1);
    }
}
