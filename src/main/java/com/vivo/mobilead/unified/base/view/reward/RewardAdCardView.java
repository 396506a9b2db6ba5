/*
 * Reward ad layout that places an AppInfoCard beside the media container: on the right at 70% of
 * screen width in landscape, or along the bottom at 70% of screen height in portrait, with the
 * container laid out to its left or above it. Each layout pass creates the card, adds and binds
 * it, re-anchors the container and close view, then schedules the action view. Button taps on the
 * card go to onActionClick and background or icon taps to onAreaClick, while the remaining
 * overrides toggle the card between its description and highlight texts.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class RewardAdCardView extends RewardBaseView {

    public RewardAdCardView(Context context) {
        super(context);
    }

    /**
     * Scene is 3 in the alternate scene and 1 otherwise, and it is set before bindData reads it;
     * the fixed id lets the LEFT_OF and ABOVE rules refer to the card.
     */
    private void createCard() {
        appInfoCard = new AppInfoCard(context);
        appInfoCard.setScene(isAltScene ? 3 : 1);
        appInfoCard.setId(CARD_VIEW_ID);
        appInfoCard.setDialogListener(permissionDialogListener);
        appInfoCard.setBtnClick(rewardClickListener);
        appInfoCard.setBgClick(actionClickListener);
    }

    /**
     * Switches the card back to its description; the card itself stays visible.
     */
    @Override
    public void hideCard() {
        if (appInfoCard != null) {
            appInfoCard.showDescription();
        }
    }

    @Override
    public void showHighlight() {
        // Acts only while cardState is 1 and a card exists.
        if (cardState == 1 && appInfoCard != null) {
            appInfoCard.showHighlight();
        }
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        // After the base layout change the card is removed from layout entirely.
        if (appInfoCard != null) {
            appInfoCard.setVisibility(GONE);
        }
    }

    @Override
    public void bindCardImage() {
        // Outside card mode the rule-based highlight replaces the description; appInfoCard must
        // already exist here, because there is no null check.
        if (!isCardMode) {
            appInfoCard.showHighlightText(adData);
        }
    }

    @Override
    public void layoutHorizontal() {
        // On a 1080-pixel-wide screen the card is 756 pixels wide.
        int cardWidth = (int) (DeviceUtils.getScreenWidth() * 0.7f);
        createCard();
        RelativeLayout.LayoutParams cardLP = new RelativeLayout.LayoutParams(cardWidth, LayoutParams.MATCH_PARENT);
        cardLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoCard, cardLP);
        appInfoCard.bindData(adData, posId);

        RelativeLayout.LayoutParams imageContainerLP = (RelativeLayout.LayoutParams) cardContainer.getLayoutParams();
        imageContainerLP.addRule(RelativeLayout.LEFT_OF, appInfoCard.getId());
        cardContainer.setLayoutParams(imageContainerLP);

        // 跳过按钮更新
        rewardCloseView.setCloseStyle(
                StringDecoderB.decode(new byte[]{}, 176),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 90),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 156));
        rewardCloseView.setCloseMargin(getContext(), DensityUtils.dp2px(getContext(), 20));
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);

        // 动作按钮更新

        addActionViewDelayed();
    }

    @Override
    public void resetBackground() {
        super.resetBackground();
        // White is set after the base reset, so it overrides whatever background the base applies.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void layoutVertical() {
        // On a 2400-pixel-tall screen the card is 1680 pixels high, and the close view's margin is
        // that height less 6.67 dp.
        int cardHeight = (int) (DeviceUtils.getScreenHeight() * 0.7f);
        createCard();
        RelativeLayout.LayoutParams cardLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        cardLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appInfoCard, cardLP);
        appInfoCard.bindData(adData, posId);

        RelativeLayout.LayoutParams imageContainerLP = (RelativeLayout.LayoutParams) cardContainer.getLayoutParams();
        imageContainerLP.addRule(RelativeLayout.ABOVE, appInfoCard.getId());
        cardContainer.setLayoutParams(imageContainerLP);

        rewardCloseView.setCloseMargin(getContext(), cardHeight - DensityUtils.dp2px(getContext(), 6.67f));
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    final AdCallback rewardClickListener = new AdCallback() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            if (interactionCallback == null || adData == null || adConfig == null) {
                return;
            }
            // Event type 3 in card mode, 0 otherwise; the offsets on the passed config are zeroed
            // before it is forwarded.
            int ariEventType = isCardMode ? 3 : 0;
            adConfig.setOffsetX(0).setOffsetY(0);
            interactionCallback.onActionClick(view, adConfig, ariEventType);
        }
    };

    final AdCallback actionClickListener = new AdCallback() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            // Area clicks are dropped while isClickable is false.
            if (interactionCallback != null && isClickable && adData != null && adConfig != null) {
                interactionCallback.onAreaClick(view, adConfig, 4);
            }
        }
    };

    /**
     * After 100 ms, replaces any existing action view with a fresh one pinned to the bottom of
     * cardContainer, then reports exposure if ready; the report runs even when no action view is
     * returned.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {

                removeExistingAction();

                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(AdViewUtils.generateViewId());

                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    cardContainer.addView(actionView);
                }

                if (isExposureReady()) {
                    AdReportUtil.reportAdWithType(adData, adConfig, 3);
                }

            }
        }, 100);
    }
}
