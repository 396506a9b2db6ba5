package com.vivo.mobilead.util.thread;

/** The SDK's thread facade under the name its download and web files import: ThreadUtils2. */
public class ThreadExecutor extends ThreadUtils2 {
}
