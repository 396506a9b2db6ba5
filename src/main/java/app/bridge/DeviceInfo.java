package app.bridge;

/**
 * The device under the name that StringCodec imports: the same as app.core.DeviceInfo.
 */
public class DeviceInfo extends app.core.DeviceInfo {
}
