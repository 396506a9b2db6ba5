package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's clickable ad views (group 4). */
public interface S4View {
}
