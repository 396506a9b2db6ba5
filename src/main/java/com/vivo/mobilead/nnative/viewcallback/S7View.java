package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's clickable ad views (group 7). */
public interface S7View {
}
