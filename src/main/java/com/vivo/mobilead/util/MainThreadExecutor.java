package com.vivo.mobilead.util;

/** The main-thread runner under the name the image loader imports: MainThreadDispatcher. */
public class MainThreadExecutor extends MainThreadDispatcher {
}
