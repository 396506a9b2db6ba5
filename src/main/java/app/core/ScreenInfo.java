package app.core;

/**
 * A value that SdkCore.TaskCallback.onTask receives from packer-native code; the class itself is not in the first
 * commit, so only its type is here.
 */
public class ScreenInfo {
}
