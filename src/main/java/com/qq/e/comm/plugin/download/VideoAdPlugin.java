/*
 * Hosts a video player inside a dynamic view component and feeds it string-keyed parameters. Each
 * parameter goes through handleParam. Before the player exists, keys in SUPPORTED_KEYS are
 * buffered in params, and a non-empty "91" value creates the player; creating it replays the
 * buffer, and then that source is played. VideoContainerView owns the player and a cover image and
 * lays both out with one shared set of layout params. It forwards player events to an optional
 * VideoCallback and PlayStateListener and shows or hides the cover. Drawing, measuring, visibility
 * and background color are handed back to the owning plugin.
 */
package com.qq.e.comm.plugin.download;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import imageloader.ImageLoader;
import render.ActionResult;
import ads.AdType;
import ad.response.AdData2;
import app.callback.ServiceHost;
import app.media.PlayState;
import app.media.ScaleMode;
import app.media.VideoCallback;
import media.VideoPlayer;
import util.ViewUtils;
import dynamic.DynamicComponent;
import ui.dynamic.ViewComponent;
import layout.LayoutHelper;
import value.EventArgs;
import event.EventArgsHelper;
import analytics.AnalyticsHub;

import org.json.JSONObject;

public class VideoAdPlugin extends DynamicComponent {
  /**
   * Compile-time switch between two ways of wiring player events. When false, bindPlayerListeners
   * installs one permanent listener and setCallback only stores the callback. When true,
   * setCallback installs its own wrapper on the player instead.
   */
  public static final boolean FORCE_LEGACY_PLAYER = false;
  
  /**
   * Keys that storeParam buffers while the player does not exist; each one needs the player to
   * take effect. Other keys, such as "14", "callback" and "replay", go straight to applyVideoParam
   * even before creation.
   */
  public static final List<String> SUPPORTED_KEYS = new ArrayList<>();
  
  static {
    SUPPORTED_KEYS.add("muted");
    SUPPORTED_KEYS.add("speed");
    SUPPORTED_KEYS.add("93");
    SUPPORTED_KEYS.add("adModel");
    // Runs once when the class is loaded, after the key list is filled.
    AnalyticsHub.getInstance().init();
  }
  
  /**
   * Insertion order is kept, so buffered params are replayed in the order they first arrived. A
   * repeated key replaces the value but keeps its first position.
   */
  public Map<String, EventArgs> params = new LinkedHashMap<>();
  
  /**
   * Static bridge the nested view's initPlayer uses to make the plugin replay its buffered params
   * once the player exists.
   */
  public static void applyParamsTo(VideoAdPlugin plugin) {
    plugin.applyParams();
  }
  
  // While the player is not created yet, a data source creates it and supported params are kept for later.
  public final boolean storeParam(String key, EventArgs args) {
    // Once the player exists this check fails, so every key returns false and handleParam sends it
    // on to applyVideoParam.
    if (VideoContainerView.checkPendingInit((VideoContainerView)targetView)) {
      // Returning false after creating the player makes handleParam apply this same "91" value
      // next, so the source is set and played after triggerInit has replayed the buffer. An empty
      // "91" value neither creates the player nor is buffered, and its playSource call does
      // nothing while the player is null.
      if ("91".equals(key) && !TextUtils.isEmpty(args.toString())) {
        VideoContainerView.triggerInit((VideoContainerView)targetView);
        return false;
      } 
      if (SUPPORTED_KEYS.contains(key)) {
        params.put(key, args);
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public void onViewReady() {
    super.onViewReady();
    // A FrameLayout without its own background skips draw() by default. Clearing the flag makes
    // the draw override below run and paint the rule's background and foreground.
    if (this.propertyRule != null && this.propertyRule.isEnabled())
      ((VideoContainerView)getTargetView()).setWillNotDraw(false); 
    // Does nothing until the player exists; afterwards it attaches the player view and the cover
    // to this container.
    VideoContainerView.attachViews((VideoContainerView)targetView);
  }
  
  public final void applyParams() {
    // Locks the plugin, not the view. initPlayer already holds the view's lock when it calls this,
    // so both locks are held during the replay.
    synchronized (this) {
      Map<String, EventArgs> params = this.params;
      // Each stored entry goes back through handleParam. The player now exists, so storeParam
      // declines it, and applyVideoParam handles all four buffered keys. The map is therefore read
      // but not changed during the loop.
      if (params != null && !params.isEmpty())
        for (Map.Entry<String, EventArgs> entry : this.params.entrySet())
          handleParam(entry.getKey(), entry.getValue()); 
    } 
  }
  
  @Override
  public boolean handleParam(String key, EventArgs args) {
    // Order matters: buffering or player creation comes first, then the video keys, then the base
    // class for anything else. Returns true when the key was buffered or applied here.
    if (!storeParam(key, args) && !applyVideoParam(key, args))
      return super.handleParam(key, args); 
    return true;
  }
  
  @Override
  public void onVideoCommand(String command, JSONObject param) {
    // "initVideo" creates the player if needed, which replays buffered params, and then places its
    // views. Other commands are ignored.
    if ("initVideo".equals(command)) {
      VideoContainerView.triggerInit((VideoContainerView)targetView);
      VideoContainerView.attachViews((VideoContainerView)targetView);
    } 
  }
  
  /**
   * Applies one key to the container and returns false only for unknown keys, so handleParam can
   * fall back to the base class. "muted", "93", "speed" and "91" do nothing while the player is
   * null. "adModel" uses the player directly and relies on being buffered until it exists.
   */
  public boolean applyVideoParam(String key, EventArgs args) {
    switch (key) {
      case "14":
        // 0x11 equals Gravity.CENTER, so both centering bits are always added to whatever gravity
        // the value converts to. The result is stored in the shared layout params and shows on the
        // next layoutViews.
        VideoContainerView.updateGravity((VideoContainerView)targetView, EventArgsHelper.toGravity(args) | 0x11);
        break;
      case "91":
        VideoContainerView.updateSource((VideoContainerView)targetView, args.toString());
        break;
      case "adModel":
        ((VideoContainerView)targetView).setAdModel((AdData2)args.getObject());
        break;
      case "callback":
        VideoContainerView.updateCallback((VideoContainerView)targetView, (VideoCallback)args.getObject());
        break;
      case "muted":
        // Only 1 counts as true; per applyMute, 1 pauses playback and any other value resumes it.
        VideoContainerView.setMuted((VideoContainerView)targetView, (args.getInt() == 1));
        break;
      case "93":
        VideoContainerView.updateScaleType((VideoContainerView)targetView, args.getInt());
        break;
      case "speed":
        VideoContainerView.updateSpeed((VideoContainerView)targetView, args.getFloat());
        break;
      case "replay":
        // Only 1 enables it; the flag is just stored and read back through isReplayEnabled.
        VideoContainerView.updateReplay((VideoContainerView)targetView, (args.getInt() == 1));
        break;
      default:
        return false;
    } 
    return true;
  }
  
  public static class PluginHandler implements ViewComponent.Marker {}
  
  /**
   * Frame that owns the player and the cover image, which are created together in initPlayer.
   * Until then most setters do nothing and layoutViews returns early. The static helpers give the
   * outer plugin access to private members.
   */
  public static class VideoContainerView extends FrameLayout {
    private VideoAdPlugin.HostListener hostListener;
    
    private ImageView coverImage;
    
    private VideoCallback videoCallback;
    
    /**
     * Gets raw state and position updates from bindPlayerListeners, separately from the
     * VideoCallback.
     */
    private PlayStateListener stateListener;
    
    private boolean replayEnabled;
    
    private VideoPlayer player;
    
    /**
     * The same object is shared by the player view and the cover.
     */
    private final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    
    /**
     * Set once applyScaleType has run with a player present; read only through the deprecated
     * isScaleApplied.
     */
    private boolean scaleApplied = false;
    
    /**
     * Set to true in initPlayer and not reset anywhere in this class; from then on player and
     * coverImage are non-null.
     */
    private boolean initialized = false;
    
    /**
     * Tells layoutViews to reapply containerParams to views that are already attached, after
     * setGravity has changed them.
     */
    private boolean needsLayout = false;
    
    private VideoAdPlugin parentPlugin;
    
    /**
     * Supplies the settings used to construct the player.
     */
    private final ServiceHost config;
    
    public VideoContainerView(VideoAdPlugin parent, Context context, ServiceHost config) {
      super(context);
      // The tag lets other code find this view with findViewWithTag.
      setTag("GDTDLVideoView");
      this.parentPlugin = parent;
      this.config = config;
    }
    
    public static ImageView getCoverImage(VideoContainerView container) {
      return container.coverImage;
    }
    
    public static PlayStateListener getStateListener(VideoContainerView container) {
      return container.stateListener;
    }
    
    public static void updateReplay(VideoContainerView container, boolean enabled) {
      container.setReplayEnabled(enabled);
    }
    
    public static void updateSource(VideoContainerView container, String source) {
      container.playSource(source);
    }
    
    public static void updateCallback(VideoContainerView container, VideoCallback callback) {
      container.setCallback(callback);
    }
    
    /**
     * Changes the one params object used by both the player view and the cover, so both get the
     * new gravity. It shows only after layoutViews calls setLayoutParams again.
     */
    private void setGravity(int gravity) {
      this.containerParams.gravity = gravity;
      this.needsLayout = true;
    }
    
    public static boolean checkPendingInit(VideoContainerView container) {
      return container.isPendingInit();
    }
    
    public static void attachViews(VideoContainerView container) {
      container.layoutViews();
    }
    
    public static VideoCallback getCallback(VideoContainerView container) {
      return container.videoCallback;
    }
    
    public static void updateGravity(VideoContainerView container, int gravity) {
      container.setGravity(gravity);
    }
    
    /**
     * Ignored while the player is null, which is why "93" is buffered until creation. Mapping: 2
     * selects CENTER_CROP; 3 centers horizontally and crops; any other value, including 0 or 1,
     * selects DEFAULT.
     */
    private void applyScaleType(int scaleType) {
      ScaleMode mode;
      if (this.player == null)
        return; 
      // Set before the mode is chosen, so an unrecognised value still counts as applied.
      this.scaleApplied = true;
      switch (scaleType) {
        case 2:
          mode = ScaleMode.CENTER_CROP;
          break;
        case 3:
          // Replaces any gravity set by "14".
          setGravity(Gravity.CENTER_HORIZONTAL);
          mode = ScaleMode.CROP;
          break;
        default:
          mode = ScaleMode.DEFAULT;
          break;
      } 
      this.player.setScaleMode(mode);
    }
    
    public static void updateSpeed(VideoContainerView container, float speed) {
      container.setPlaybackSpeed(speed);
    }
    
    private void setReplayEnabled(boolean enabled) {
      this.replayEnabled = enabled;
    }
    
    private void playSource(String source) {
      if (this.player == null)
        return; 
      // The source is set before play so that play starts the new source; the whole call is
      // ignored before creation.
      this.player.setDataSource(source);
      this.player.play();
    }
    
    /**
     * Returns early until the player exists, since both views are created along with it.
     */
    private void layoutViews() {
      if (isPendingInit())
        return; 
      ViewParent parent = this.player.getView().getParent();
      // Already attached here, so the shared params are reapplied only if setGravity changed them,
      // because setLayoutParams requests a new layout.
      if (parent == this) {
        if (this.needsLayout) {
          this.player.getView().setLayoutParams(this.containerParams);
          this.coverImage.setLayoutParams(this.containerParams);
        } 
      } else {
        // Attached elsewhere, so both views are detached first, because addView throws for a child
        // that still has a parent. The cover is added after the player so it draws on top.
        if (parent != null) {
          ViewUtils.removeFromParent(this.player.getView());
          ViewUtils.removeFromParent(this.coverImage);
        } 
        addView(this.player.getView(), this.containerParams);
        addView(this.coverImage, this.containerParams);
      } 
      // Cleared in both branches, since addView has already used the current params.
      this.needsLayout = false;
    }
    
    private boolean isPendingInit() {
      return !this.initialized;
    }
    
    /**
     * Locks the view so two callers cannot both create a player. Views are created, then
     * initialized is set so storeParam stops buffering, then listeners are wired, then params are
     * replayed. Example: with "muted"=1 and "93"=2 buffered, a "91" arrives; the replay pauses and
     * sets CENTER_CROP, then handleParam applies "91", which sets the source and plays.
     */
    private void initPlayer() {
      synchronized (this) {
        if (isPendingInit()) {
          this.coverImage = new ImageView(getContext());
          this.player = new VideoPlayer(getContext(), this.config.getSettings());
          this.initialized = true;
          bindPlayerListeners();
          VideoAdPlugin.applyParamsTo(this.parentPlugin);
        } 
      } 
    }
    
    public static void setMuted(VideoContainerView container, boolean muted) {
      container.applyMute(muted);
    }
    
    public static void updateScaleType(VideoContainerView container, int scaleType) {
      container.applyScaleType(scaleType);
    }
    
    public static void triggerInit(VideoContainerView container) {
      container.initPlayer();
    }
    
    /**
     * With the constant false, this only stores the callback. The permanent listener from
     * bindPlayerListeners reads it on every event, so it can be set or replaced before or after
     * the player exists. The other branch installs on the player a wrapper that forwards each
     * event and toggles the cover itself.
     */
    private void setCallback(VideoCallback callback) {
      if (!VideoAdPlugin.FORCE_LEGACY_PLAYER) {
        this.videoCallback = callback;
        return;
      } 
      this.player.setVideoCallback(new VideoCallback() {
            @Override
            public void onVideoLoad() {
              callback.onVideoLoad();
            }
            
            @Override
            public void onVideoBuffer() {
              callback.onVideoBuffer();
            }
            
            @Override
            public void onVideoIdle() {
              callback.onVideoIdle();
            }
            
            @Override
            public void onVideoComplete() {
              callback.onVideoComplete();
              // The cover shows when playback ends or stops and hides when it starts.
              VideoAdPlugin.VideoContainerView.getCoverImage(VideoAdPlugin.VideoContainerView.this).setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onVideoPause() {
              callback.onVideoPause();
            }
            
            @Override
            public void onVideoReady() {
              callback.onVideoReady();
            }
            
            @Override
            public void onVideoResume() {
              callback.onVideoResume();
            }
            
            @Override
            public void onVideoStart() {
              callback.onVideoStart();
              VideoAdPlugin.VideoContainerView.getCoverImage(VideoAdPlugin.VideoContainerView.this).setVisibility(View.GONE);
            }
            
            @Override
            public void onVideoStop() {
              callback.onVideoStop();
              VideoAdPlugin.VideoContainerView.getCoverImage(VideoAdPlugin.VideoContainerView.this).setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onVideoError(int errorCode, Exception e) {
              callback.onVideoError(errorCode, e);
            }
          });
    }
    
    /**
     * Ignored before creation, hence "muted" is buffered.
     */
    private void applyMute(boolean muted) {
      if (this.player == null)
        return; 
      if (muted) {
        this.player.pause();
      } else {
        this.player.resume();
      } 
    }
    
    /**
     * Ignored before creation, hence "speed" is buffered.
     */
    private void setPlaybackSpeed(float speed) {
      if (this.player != null)
        this.player.setSpeed(speed); 
    }
    
    public boolean isReplayEnabled() {
      return this.replayEnabled;
    }
    
    public void setParent(VideoAdPlugin parent) {
      this.parentPlugin = parent;
    }
    
    /**
     * Called from initPlayer after the player and cover are created, so the cover is non-null in
     * every handler. Each handler reads the state listener and callback when the event fires, so
     * listeners set later still get events and a null one is skipped.
     */
    public void bindPlayerListeners() {
      if (VideoAdPlugin.FORCE_LEGACY_PLAYER)
        return; 
      this.player.setVideoCallback(new VideoCallback() {
            @Override
            public void onVideoLoad() {
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoLoad(); 
            }
            
            @Override
            public void onVideoBuffer() {
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoBuffer(); 
            }
            
            @Override
            public void onVideoIdle() {
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoIdle(); 
            }
            
            @Override
            public void onVideoComplete() {
              // The cover changes first, then the state listener is told, then the callback, so
              // both observers run after the cover is updated.
              VideoAdPlugin.VideoContainerView.getCoverImage(VideoAdPlugin.VideoContainerView.this).setVisibility(View.VISIBLE);
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this).onStateChanged(VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getState(), VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getCurrentPosition()); 
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoComplete(); 
            }
            
            @Override
            public void onVideoPause() {
              // Pause and resume report getPosition(); the other events report
              // getCurrentPosition().
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this).onStateChanged(VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getState(), VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getPosition()); 
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoPause(); 
            }
            
            @Override
            public void onVideoReady() {
              // Reports PREPARED explicitly rather than asking the player for its state.
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this)
                  .onStateChanged(PlayState.PREPARED, VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getCurrentPosition()); 
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoReady(); 
            }
            
            @Override
            public void onVideoResume() {
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this).onStateChanged(VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getState(), VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getPosition()); 
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoResume(); 
            }
            
            @Override
            public void onVideoStart() {
              VideoAdPlugin.VideoContainerView.getCoverImage(VideoAdPlugin.VideoContainerView.this).setVisibility(View.GONE);
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this).onStateChanged(VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getState(), VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getCurrentPosition()); 
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoStart(); 
            }
            
            @Override
            public void onVideoStop() {
              VideoAdPlugin.VideoContainerView.getCoverImage(VideoAdPlugin.VideoContainerView.this).setVisibility(View.VISIBLE);
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this).onStateChanged(VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getState(), VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getCurrentPosition()); 
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoStop(); 
            }
            
            @Override
            public void onVideoError(int errorCode, Exception e) {
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this).onStateChanged(VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getState(), VideoAdPlugin.VideoContainerView.this
                    .getPlayer().getCurrentPosition()); 
              if (VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getCallback(VideoAdPlugin.VideoContainerView.this).onVideoError(errorCode, e); 
            }
          });
      // Progress goes only to the state listener, not to the VideoCallback.
      this.player.setProgressListener(new VideoPlayer.ProgressListener() {
            @Override
            public void onProgress(int progress) {
              if (VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this) != null)
                VideoAdPlugin.VideoContainerView.getStateListener(VideoAdPlugin.VideoContainerView.this).onProgress(progress); 
            }
          });
    }
    
    /**
     * Uses the player and the cover directly, so it must not run before initPlayer; this is why
     * "adModel" is buffered. For the two ad types checked, the image named by the model's
     * getClickUrlText() value is loaded into the cover, which stays visible until playback starts.
     */
    public void setAdModel(AdData2 model) {
      this.player.setAdData(model);
      AdType adType = model.getPageInfo();
      if (adType == AdType.REWARDVIDEOAD || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN)
        ImageLoader.getInstance().loadImage(model.getClickUrlText(), this.coverImage); 
    }
    
    @Override
    public void draw(Canvas canvas) {
      // Reached because onViewReady clears willNotDraw when the rule is enabled. The background is
      // painted before the children and the foreground after; w and h stay 0 when there is no
      // rule, but they are then unused.
      ActionResult propertyRule = this.parentPlugin.getPropertyRule();
      int w = 0, h = 0;
      if (propertyRule != null) {
        w = getWidth();
        h = getHeight();
        propertyRule.drawBackground(canvas, w, h);
      } 
      super.draw(canvas);
      if (propertyRule != null)
        propertyRule.drawForeground(canvas, w, h); 
    }
    
    /**
     * The cast assumes the given component is a VideoAdPlugin.
     */
    public void attachParent(ViewComponent parent) {
      setParent((VideoAdPlugin)parent);
    }
    
    @Deprecated
    public boolean isScaleApplied() {
      return this.scaleApplied;
    }
    
    public void setStateListener(PlayStateListener listener) {
      this.stateListener = listener;
    }
    
    public VideoPlayer getPlayer() {
      return this.player;
    }
    
    public void setHostListener(VideoAdPlugin.HostListener listener) {}
    
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
      // Measures twice when needed: first with specs from applyRatio, then, if computeRatioSpecs
      // returns a pair, with those, so the second result replaces the first. Both pairs come from
      // the original incoming specs.
      LayoutHelper<Object> layoutHelper = this.parentPlugin.getAnimator();
      Pair rbSpecs = layoutHelper.applyRatio(widthSpec, heightSpec);
      super.onMeasure(((Integer)rbSpecs.first).intValue(), ((Integer)rbSpecs.second).intValue());
      rbSpecs = layoutHelper.computeRatioSpecs(widthSpec, heightSpec);
      if (rbSpecs != null)
        super.onMeasure(((Integer)rbSpecs.first).intValue(), ((Integer)rbSpecs.second).intValue()); 
    }
    
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
      // parentPlugin is assigned after super(context) and can be replaced through setParent, so it
      // is checked before the change is forwarded.
      if (this.parentPlugin != null)
        this.parentPlugin.notifyStateChange(changedView, visibility); 
    }
    
    /**
     * Frees the player if one was created. The fields are left as they are, so isPendingInit still
     * reports false afterwards.
     */
    public void release() {
      if (this.player != null)
        this.player.destroy(); 
    }
    
    @Override
    public void setBackgroundColor(int color) {
      // Routes the color to the plugin's onLayerChanged instead of calling super, so this view's
      // own background is not set here.
      this.parentPlugin.onLayerChanged(color);
    }
  }
  
  /**
   * Receives events from the listener installed in bindPlayerListeners: progress ticks, and state
   * changes with a playback position.
   */
  public interface PlayStateListener {
    void onProgress(int progress);
    
    void onStateChanged(PlayState state, int position);
  }
  
  public interface HostListener {}
}
