package app.analytics;

/**
 * The device under the name that the session tracker imports: the same as app.core.DeviceInfo.
 */
public class DeviceInfo extends app.core.DeviceInfo {
}
