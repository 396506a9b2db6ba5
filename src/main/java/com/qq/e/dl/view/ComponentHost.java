/*
 * A host that receives data and exposes its configuration and root view.
 */
package com.qq.e.dl.view;

import android.view.View;

import app.callback.ServiceHost;

public interface ComponentHost extends DataSink {
    ServiceHost getConfig();
    View getRootView();
}
