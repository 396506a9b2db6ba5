/*
 * Base type for a startup task that receives the Application and returns a boolean result.
 */
package app.analytics2;

import android.app.Application;

/**
 * 应用初始化任务
 */
public abstract class AppInitializer {
    public abstract boolean init(Application app);
}
