package com.vivo.mobilead.unified.base.view.reward.card;

import com.vivo.mobilead.unified.base.view.panel.web.RewardViewListener;

/** The reward view's name for a RewardViewListener. */
public interface WebPanelListener extends RewardViewListener {
}
