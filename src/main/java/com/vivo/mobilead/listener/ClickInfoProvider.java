package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.ClickInfo;

/** A view that keeps the last click on it (pressed and lifted points and times, click kind). */
public interface ClickInfoProvider {
    ClickInfo getClickInfo();
}
