package model;

/**
 * The app that an ad promotes: its name, package, icon and version.
 */
public interface AdInfo {

    String getAppName();

    String getPackageName();

    String getIconUrl();

    String getAppVersion();
}
