package com.vivo.mobilead.player;

/**
 * What an ad's video player tells its owner. The players call the events under several names
 * (onPrepared, onVideoPrepare, onError, onProgress, onProgressUpdate ...); each name hands on to the one that
 * the owners take, so an owner implements only the events it needs.
 */
public interface MediaCallback {

    default void onPrepared() {
        onVideoPrepared();
    }

    default void onVideoPrepare() {
        onVideoPrepared();
    }

    default void onVideoPrepared() {
        onVideoReady();
    }

    default void onVideoReady() {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onVideoCompletion() {
    }

    default void onVideoBuffering(int percent) {
    }

    default void onBufferChanged(int percent) {
        onVideoBuffering(percent);
    }

    default void onPlayStarted() {
        onVideoStart();
    }

    default void onProgress(long position, long duration) {
        onVideoProgress(position, duration);
    }

    default void onProgressUpdate(long position, long duration) {
        onVideoProgress(position, duration);
    }

    default void onVideoProgress(long position, long duration) {
    }

    default void onError(int code, int extra, String message) {
        onVideoError(code, extra, message);
    }

    default void onVideoError(int code, int extra, String message) {
    }

    /** The player left (closed) before the end. */
    default void onVideoExit() {
    }
}
