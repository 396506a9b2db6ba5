package app.cdkey.config.platform;

/**
 * The platform this build runs on, which a CD-key's platform is compared with. The first commit
 * gives no value, so it is 0 until the host sets it.
 */
public class PlatformConfig {

    public static int CURRENT_PLATFORM;
}
