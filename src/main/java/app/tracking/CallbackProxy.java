/*
 * Wraps a host's VideoCallback for one ad's video player. Every callback is passed on unchanged
 * when a host callback exists; only start, completion and error also send a report first. Start
 * and completion reports carry the player's current position and duration, read from the view at
 * the moment of the callback.
 */
package app.tracking;

import ad.response.AdData2;
import app.json.EventDispatcher;
import app.json.JsonBuilder;
import app.media.VideoCallback;
import app.media.VideoPlayerView;

/**
 * Passes a video's callbacks on to the host's callback (if any) and reports the ad's video
 * start, completion and errors.
 */
public class CallbackProxy implements VideoCallback {

    private final VideoPlayerView view;
    private final VideoCallback callback;
    private final AdData2 ad;

    /**
     * The callback may be null, and then events are only reported; the view and the ad must be
     * non-null for the start and completion reports.
     */
    public CallbackProxy(VideoPlayerView view, VideoCallback callback, AdData2 ad) {
        this.view = view;
        this.callback = callback;
        this.ad = ad;
    }

    /**
     * Sends the event id with the view's current position and duration and the ad's posId; it
     * reads ad.posId directly, so it needs a non-null ad.
     */
    private void report(int id) {
        EventDispatcher.report(id, null, view.getCurrentPosition(), view.getDuration(),
                new JsonBuilder().putValue("posId", ad.posId));
    }

    @Override
    public void onVideoLoad() {
        if (callback != null) callback.onVideoLoad();
    }

    @Override
    public void onVideoBuffer() {
        if (callback != null) callback.onVideoBuffer();
    }

    @Override
    public void onVideoIdle() {
        if (callback != null) callback.onVideoIdle();
    }

    @Override
    public void onVideoReady() {
        if (callback != null) callback.onVideoReady();
    }

    @Override
    public void onVideoStart() {
        // The report is sent before the host is told, so it still goes out if the host's callback
        // throws.
        report(1403007);
        if (callback != null) callback.onVideoStart();
    }

    @Override
    public void onVideoResume() {
        if (callback != null) callback.onVideoResume();
    }

    @Override
    public void onVideoPause() {
        if (callback != null) callback.onVideoPause();
    }

    @Override
    public void onVideoStop() {
        if (callback != null) callback.onVideoStop();
    }

    @Override
    public void onVideoComplete() {
        report(1403008);
        if (callback != null) callback.onVideoComplete();
    }

    @Override
    public void onVideoError(int code, Exception e) {
        // Errors go through VideoErrorReporter, which sends no position or duration and accepts a
        // null ad.
        VideoErrorReporter.report(ad);
        if (callback != null) callback.onVideoError(code, e);
    }

    @Override
    public void onVideoBufferingStart() {
        if (callback != null) callback.onVideoBufferingStart();
    }

    @Override
    public void onVideoBufferingEnd() {
        if (callback != null) callback.onVideoBufferingEnd();
    }

    @Override
    public void onVideoRelease() {
        if (callback != null) callback.onVideoRelease();
    }
}
