package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's clickable ad views (group 8). */
public interface S8View {
}
