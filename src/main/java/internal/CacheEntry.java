package internal;

/**
 * SdkCore's helper entry (packer-native); the class itself is not in the first commit, so only its type is here.
 */
public class CacheEntry {
}
