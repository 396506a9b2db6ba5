package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's clickable ad views (group 2). */
public interface S2View {
}
