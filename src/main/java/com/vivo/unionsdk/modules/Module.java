package com.vivo.unionsdk.modules;

import android.content.Context;

/**
 * A module of the client that ModuleLoader loads by class name and ModuleRegistry starts.
 */
public interface Module {

    void initAll(Context context);
}
