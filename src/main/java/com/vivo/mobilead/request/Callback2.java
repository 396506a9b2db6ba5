package com.vivo.mobilead.request;

/** A request's result listener under the name AbstractRequest uses: Listener. */
public interface Callback2<T> extends Listener<T> {
}
