/*
 * Plays one video from the scene folder inside a VideoView. setSource, called from parseAttributes
 * or setData, points the player at resourceDir plus src and marks it not ready. onPrepared then
 * stores the MediaPlayer and applies the looping, mute and autoPlay flags set earlier.
 * onCompletion restarts playback until the count is reached, and release stops playback and tells
 * the Listener.
 */
package com.zk.adengine.lk_view;

import android.media.MediaPlayer;
import android.widget.VideoView;

import core.ViewContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * The video of a MediaContainerView: plays a file of the scene folder, count times when a count is set,
 * and is ready once the player is prepared.
 */
public class MediaContentView extends VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public boolean ready;
    private final ViewContext context;
    private final Listener listener;
    private MediaPlayer player;
    private String name;
    private String src;
    private int count;
    /**
     * Completed plays since the last source change or reset, compared against count in
     * onCompletion.
     */
    private int plays;
    private boolean muted;
    private boolean autoPlay;
    private boolean looping;

    public MediaContentView(ViewContext context, Listener listener) {
        super(context.androidContext);
        this.context = context;
        this.listener = listener;
        setOnPreparedListener(this);
        setOnCompletionListener(this);
    }

    public boolean parseAttributes(XmlPullParser xml) {
        name = xml.getAttributeValue(null, "name");
        setSource(xml.getAttributeValue(null, "src"));
        return true;
    }

    /** The file, the times to play it and the content's name; the last two values are not used here. */
    public void setData(String src, int count, String name, String s3, String s4) {
        this.count = count;
        this.name = name;
        setSource(src);
    }

    /**
     * A null source leaves the current video, ready flag and play count untouched.
     */
    private void setSource(String src) {
        this.src = src;
        if (src != null) {
            ready = false;
            plays = 0;
            setVideoPath(context.resourceDir + src);
        }
    }

    public void setOptions(boolean autoPlay, boolean looping) {
        this.autoPlay = autoPlay;
        this.looping = looping;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player is kept only from this point on, so setMuted, getSpeed and getMediaPlayer
        // have no player before the first prepare.
        player = mp;
        ready = true;
        mp.setLooping(looping);
        // Re-applies a mute set before preparation, when setMuted could only store the flag.
        setMuted(muted);
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // For example, count 3 gives three plays: restarts happen after the first and second
        // completions. A count of 0 or 1, such as when only parseAttributes set the source, plays
        // once.
        if (++plays < count) {
            start();
        }
    }

    public void play() {
        start();
    }

    public void reset() {
        // Clearing plays lets a later play() run the full count again from the start.
        plays = 0;
        pause();
        seekTo(0);
    }

    public void release() {
        stopPlayback();
        player = null;
        ready = false;
        // The listener hears of every release, including one triggered by handleDelete.
        listener.onRecycle();
    }

    /** A deleted file that the view plays stops it. */
    public void handleDelete(String path) {
        // The deleted path must match exactly the string built from resourceDir plus src, with no
        // normalisation.
        if (src != null && (context.resourceDir + src).equals(path)) {
            release();
        }
    }

    public String getContentName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            player.setVolume(getVolume(), getVolume());
        }
    }

    public float getVolume() {
        return muted ? 0 : 1;
    }

    public float getSpeed() {
        try {
            return player.getPlaybackParams().getSpeed();
        } catch (RuntimeException e) {
            return 1;
        }
    }

    public float getPosition() {
        return getCurrentPosition();
    }

    public float getProgress() {
        // Gives a fraction from 0 to 1, or 0 while the duration is unknown or not positive.
        return getDuration() > 0 ? getCurrentPosition() / (float) getDuration() : 0;
    }

    public MediaPlayer getMediaPlayer() {
        return player;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public interface Listener {
        void onRecycle();
    }
}
