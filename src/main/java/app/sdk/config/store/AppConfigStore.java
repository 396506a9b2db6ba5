package app.sdk.config.store;

import app.sdk.config.AppConfigManager;

/** The media app's config under the name ReportUtil imports: AppConfigManager. */
public class AppConfigStore extends AppConfigManager {
}
