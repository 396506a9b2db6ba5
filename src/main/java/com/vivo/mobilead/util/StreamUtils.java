package com.vivo.mobilead.util;

/** The SDK's stream helpers under the name HttpPinger and AdCacheUtil use: IoUtils. */
public class StreamUtils extends IoUtils {
}
