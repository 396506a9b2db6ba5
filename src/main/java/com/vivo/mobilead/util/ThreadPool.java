package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils2;

/** The SDK's thread facade under the name the load tasks use: ThreadUtils2. */
public class ThreadPool extends ThreadUtils2 {
}
