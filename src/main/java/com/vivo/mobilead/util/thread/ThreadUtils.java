package com.vivo.mobilead.util.thread;

/** The SDK's thread facade under the name UrlChecker imports: ThreadUtils2. */
public class ThreadUtils extends ThreadUtils2 {
}
