package com.vivo.mobilead.unified.base.view.panel.web;

import com.vivo.mobilead.model.ApiUrls;

/** What a reward ad's web panel (its end page) tells the reward view. */
public interface RewardViewListener {

    /** The panel showed the page wpId. */
    void onShow(String wpId);

    /** The user interacted with the page. */
    void onInteract();

    /** The page's button was clicked (isEnd: on the end page). */
    void onClick(int width, boolean isEnd, ApiUrls.AdClickConfig clickConfig);

    void onDismiss();
}
