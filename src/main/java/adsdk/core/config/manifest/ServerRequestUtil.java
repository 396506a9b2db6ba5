package adsdk.core.config.manifest;

import app.sdk.config.AppConfigManager;

/** The media app's config under the name AdReportUtil imports: AppConfigManager. */
public class ServerRequestUtil extends AppConfigManager {
}
