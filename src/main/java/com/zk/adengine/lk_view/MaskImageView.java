/*
 * Draws an ad image from one of several sources: the engine's image loader, a bitmap handed in
 * directly, or a file decoded on a worker thread. It can also blend the image with the views of a
 * mask group through an xfermode, show an ImageLayer buffer instead, or show a trail drawn by
 * touch. parseAttributes sets the view up from XML: source, layout listener, blend mode,
 * force-load mode, and a nested Mask or Paint element. draw uses a background-decoded bitmap
 * first, then an active trail, then drawContent. decodeSource and the worker handler share
 * loadedBitmap, placeholderBitmap and decodeOptions under the view's monitor, and
 * onDetachedFromWindow stops the worker.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import render.XfermodeUtil;

import image.ImageSource;

import org.xmlpull.v1.XmlPullParser;

import app.expr.ExprNode;
import app.expr.SrcLoadTask;
import app.ui.GestureHandler;
import core.ViewContext;

/**
 * Gets source paths back from expressions through onValue, and builds the trail path from gesture
 * callbacks.
 */
public class MaskImageView extends AdViewBase implements ExprNode.ValueListener,GestureHandler{
	protected String src;
	protected String resolvedSrc;
	protected Bitmap srcBitmap;
	protected ImageSource imageSource;
    protected HandlerThread loaderThread;
	protected BitmapFactory.Options decodeOptions;
    protected Bitmap placeholderBitmap;
    protected Handler workHandler;
	protected Bitmap loadedBitmap;
	protected boolean released;
	protected Bitmap cachedBitmap = null;
	protected Paint paint = null;
	protected String xfermode;
	protected ImageLayer mask;
	
	/**
	 * Passed to context.loadImage on every reload; a numeric forceLoad attribute replaces the
	 * default of 3.
	 */
	protected int forceLoadMode = 3;
	private ScreenUtils trail;
    private Path touchPath;
    /**
     * Taken from xExpr and yExpr in attachTrail so that touch points land in the trail bitmap
     * relative to the view's offset.
     */
    private float pathOffsetX;
    private float pathOffsetY;
    /**
     * The last point added to touchPath, not the last point touched.
     */
    private float lastX, lastY;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	public MaskImageView(ViewContext context) {
		super(context);
	}
	
	/**
	 * Shifts a copy of drawRect by the current x and y expression values. For example,
	 * (0,0,100,50) with x=10 and y=20 gives (10,20,110,70). The compound int += float truncates,
	 * so an offset of 10.7 moves the edge by 10.
	 */
	private Rect computeOffsetRect()
	{
		Rect sDst = new Rect(drawRect);
		float offsetX = xExpr.getValue();
		float offsetY = yExpr.getValue();
		sDst.left += offsetX;
		sDst.top += offsetY;
		sDst.right += offsetX;
		sDst.bottom += offsetY;
		return sDst;
	}
	
	private void drawMasked(Canvas canvas,Bitmap maskSrc)
	{
		if(maskSrc == null)
			return;
		// Draws into a screen-sized offscreen layer, so the xfermode blends only with the group
		// bitmaps drawn inside it. restoreToCount then composites the layer back through paint,
		// which carries any alpha.
		int save = canvas.saveLayer(0, 0, ViewContext.screenWidth, ViewContext.screenHeight, paint, Canvas.ALL_SAVE_FLAG);
		MaskGroup group = maskGroup;
		if(group!=null && group.getViews().size()>0)
		{
			// The group's bitmaps are drawn first as the destination, each at its own shifted
			// rectangle.
			for(MaskImageView view : group.getViews())
			{
				Bitmap src = view.getCurrentBitmap();
				Rect sDst = view.computeOffsetRect();
				if(src!=null)
					canvas.drawBitmap(src,null,sDst,null);
			}	
		}
	
		// The blend mode is set only for the source draw and cleared right after, so later draws
		// with the same paint composite normally.
		if(!TextUtils.isEmpty(xfermode))
			paint.setXfermode(XfermodeUtil.parse(xfermode));
		canvas.drawBitmap(maskSrc,null,computeOffsetRect(),paint);
		paint.setXfermode(null);
		canvas.restoreToCount(save);
	}
	
	/**
	 * Only the value "1" registers a listener; any other value does nothing.
	 */
	private void setupLayoutListener(String vLis)
	{
		try
		{
			if(!TextUtils.isEmpty(vLis))
			{
				if("1".equals(vLis))
				{
					layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
					{
						@Override
						public void onGlobalLayout()
						{
							try
							{
								ViewContext viewContext = context;
								if(viewContext!=null && viewContext.eventListener!=null)
								{
									Map<String, Object> context = new HashMap<String, Object>();
									if(!TextUtils.isEmpty(name))
										context.put("name", name);
									context.put("type", "onGlobalLayout");
									MaskImageView.this.context.eventListener.onViewEvent(MaskImageView.this,context);
									// The listener removes itself once the event is sent, so each
									// registration fires once. If no event listener exists yet, it
									// stays registered and tries again on the next layout.
									MaskImageView.this.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
									layoutListener = null;
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
		            };
		    		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);		    		
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}  
	}

	/**
	 * Returns false if any step or nested element fails. An '@' source is resolved through the
	 * resources. If srcid is present, loading is handed to an asynchronous SrcLoadTask; otherwise
	 * applySrc loads the image at once. With no src, a srcExp expression delivers the path later
	 * through onValue.
	 */
	public boolean parseAttributes(XmlPullParser xml,String nsAdApp)
	{
		parseCommonAttributes(xml);
		try
		{
			src = xml.getAttributeValue(null, "src");
			
			String vLis = xml.getAttributeValue(null, "viewlistener");
			setupLayoutListener(vLis);
			
			xfermode = xml.getAttributeValue(null, "xfermode");
			if(!TextUtils.isEmpty(xfermode))
			{
				paint = new Paint();
		        paint.setAntiAlias(true);
			}
			if(src!=null)
			{
				if(src.charAt(0)=='@')
					src = context.resources.resolve(src.substring(1));
				String srcId = xml.getAttributeValue(null, "srcid");
				if(srcId!=null)
				{
					new SrcLoadTask(context,"srcid",srcId, 0, this, false);
				}else if(!applySrc(xml)) {
					return false;
				}
			}
			else
			{
				String srcExp = xml.getAttributeValue(null, "srcExp");
				if(srcExp!=null)
				{
					new ExprNode(context,srcExp, this);
				}
			}
			String sMode = xml.getAttributeValue(null, "forceLoad");
			if(!TextUtils.isEmpty(sMode))
			{
				try {
					// A value that is not a number is ignored, and forceLoadMode keeps its current
					// value.
					int mode = Integer.parseInt(sMode);
					forceLoadMode = mode;
				} catch (Throwable e) {
				}
			}
			
			if(!parseContent(xml,nsAdApp))
				return false;
			// After parseContent, the parser's current element name decides whether a Mask layer
			// or a Paint trail is read.
			if(xml.getName().equals("Mask"))
			{
				mask = new ImageLayer(context,this);
				if(!mask.parseAttributes(xml,"Mask"))
					return false;
			}
			else if(xml.getName().equals("Paint"))
			{
				if(!parsePaint(xml))
					return false;				
			}
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Builds a trail from the Paint element; this view becomes its target only when parsing
	 * succeeds.
	 */
	private boolean parsePaint(XmlPullParser xml)
	{
		ScreenUtils trail = new ScreenUtils(context);
		if(trail.parse(xml))
		{
			trail.setTarget(this);
			trail.init();
			attachTrail(trail);
			return true;
		}

		return false;
	}

	/**
	 * Chooses in this order: the Mask layer's buffer, then group masking, then the plain bitmap.
	 * When the current bitmap is null, the last one drawn is reused if it is still usable, so the
	 * image does not blank out while loading.
	 */
	private void drawContent(Canvas canvas)
	{
		if(mask!=null)
		{
			mask.drawToBuffer();
			canvas.drawBitmap(mask.getBuffer(), null,drawRect, null);
			return;			
		}
	
		Bitmap src = getCurrentBitmap();
		if(hasMask())
		{
			drawMasked(canvas,src);
		}
		else
		{
			if(src!=null)
			{
				canvas.drawBitmap(src, null,drawRect, paint);
				cachedBitmap = src;
			}
			else if(cachedBitmap!=null && !cachedBitmap.isRecycled())
			{
				canvas.drawBitmap(cachedBitmap, null,drawRect, paint);
			}
		}		
	}
	
	/**
	 * The XML source becomes the path that reloadSource loads.
	 */
	private boolean applySrc(XmlPullParser xml)
	{
		resolvedSrc = src;
		if(!reloadSource())
			return false;
		else
			return true;
	}
	
	public String getXfermode() {
		return xfermode;
	}
	
	@Override
	public void decodeSource(String src) {
		try
        {
	        synchronized(this)
	        {
	        	// Checked under the lock so no decode is queued after release.
	        	if(released)
	        		return;
	        	if(widthExpr.getValue()!=0 && heightExpr.getValue()!=0)
	            {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(context.resourceDir + src, opts);
					if (placeholderBitmap == null || opts.outWidth > placeholderBitmap.getWidth() || opts.outHeight > placeholderBitmap.getHeight()) {
						if (opts.outWidth > 0 && opts.outHeight > 0) {
							placeholderBitmap = Bitmap.createBitmap(opts.outWidth, opts.outHeight, Bitmap.Config.ARGB_8888);
							decodeOptions = new BitmapFactory.Options();
							decodeOptions.inMutable = true;
							decodeOptions.inSampleSize = 1;
							// Every decode writes into the same placeholder buffer instead of
							// allocating a new bitmap. The placeholder is reallocated when a
							// file's bounds exceed it.
							decodeOptions.inBitmap = placeholderBitmap;
						}
					}
	            }
				else
				{
					// Size is not fixed yet, so take it from the image bounds
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(context.resourceDir + src, opts);
					// The measured size is scaled by the app scale and rounded half up. For
					// example, 300x200 at scale 1.5 gives 450x300.
					final float appScale = context.scale;
					float ww = opts.outWidth*appScale;
					float hh = opts.outHeight*appScale;
					setSourceSize((int) (ww + 0.5f), (int) (hh + 0.5f));
					requestLayout();
					if (placeholderBitmap == null || opts.outWidth > placeholderBitmap.getWidth() || opts.outHeight > placeholderBitmap.getHeight()) {
						placeholderBitmap = Bitmap.createBitmap(opts.outWidth, opts.outHeight, Bitmap.Config.ARGB_8888);
						decodeOptions = new BitmapFactory.Options();
						// Turning off density scaling keeps the decoded size equal to the file's
						// pixel size, which the placeholder was sized to.
						decodeOptions.inDensity = 0;
						decodeOptions.inScaled = false;
						decodeOptions.inMutable = true;
						decodeOptions.inSampleSize = 1;
						decodeOptions.inBitmap = placeholderBitmap;
					}
				}
            	
	            // One worker thread is created on first use and kept until the view is detached. Later requests queue on it
	            // and decode one after another.
	            if(loaderThread==null)
	            {
					loaderThread = new HandlerThread("");
		    		loaderThread.start();

					workHandler = new Handler(loaderThread.getLooper())
		        	{

		    			@Override
		    			public void handleMessage(Message msg) {
                            try {
                                synchronized (MaskImageView.this) {
                                    // Decoding under the view's lock stops draw from reading
                                    // loadedBitmap, and decodeSource from replacing decodeOptions,
                                    // in the middle of a decode; draw waits until it ends.
                                    loadedBitmap = BitmapFactory.decodeFile(context.resourceDir + msg.obj, decodeOptions);
                                }
                                // postInvalidate is used because this runs on the worker thread,
                                // not the UI thread.
                                postInvalidate();
                            }catch (Throwable t){}
		    			}
		        		
		        	};
	            }

				Message msg = Message.obtain();
	    		msg.what = 0;
	    		// The path relative to resourceDir travels in the message and is joined with
	    		// resourceDir on the worker.
	    		msg.obj = src;
				workHandler.sendMessage(msg);
	        }
        }catch(Throwable t){}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The lock keeps this from racing with decodeSource. Clearing the fields makes the next
		// decodeSource start a new worker.
		synchronized (this) {
			if (loaderThread != null) {
				loaderThread.quitSafely();
				loaderThread = null;
				workHandler = null;
			}
		}
	}

	/**
	 * Asks the context for the image at resolvedSrc. When either width or height evaluates to 0,
	 * the view's size is taken from the loaded image. Exceptions return false silently; other
	 * Throwables are printed and also return false.
	 */
	public boolean reloadSource()
	{
		try
		{
			imageSource = context.loadImage(resolvedSrc, this, forceLoadMode);
            if(widthExpr.getValue()==0 || heightExpr.getValue()==0)
			{
				setSourceSize(imageSource.getWidth(), imageSource.getHeight());
			}
			this.invalidate();
			return true;
		}catch(Exception e)
		{}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onValue(String value)
	{
		resolvedSrc = value;
		reloadSource();
	}
	
	@Override
	public void reset() {}
	
	@Override
	public void setFloatAttribute(String attr,float value)
	{
		if(attr==null)
			return;
		// The index goes before the extension, so src "img/frame.png" with value 3.9 loads
		// "img/frame_3.png".
		if(attr.equals("srcid"))
		{
			// Insert the index before the file extension
			int dot = src.lastIndexOf('.');
			resolvedSrc = src.substring(0, dot) + "_"+(int)value+src.substring(dot);
			reloadSource();
		}
		else
		{
			super.setFloatAttribute(attr, value);
		}
	} 

	/**
	 * A bitmap given through setBitmap takes precedence over the loaded image source.
	 */
	public Bitmap getCurrentBitmap()
	{
		if(srcBitmap!=null)
			return srcBitmap;
		else
			return imageSource.getBitmap();
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			synchronized (MaskImageView.this) {
				// Once the worker has decoded a bitmap, it is drawn in place of every other
				// source.
				if (loadedBitmap != null) {
					canvas.drawBitmap(loadedBitmap, null, drawRect, paint);
					return;
				}
			}
			if (imageSource == null && srcBitmap == null)
				return;
			// While the trail is unfinished, the path is stroked onto the trail's canvas each
			// frame and its bitmap is drawn at the view origin. When it finishes, the trail is
			// released and the view is hidden.
			if (imageSource != null && trail != null) {
				if (!trail.isFinished())
				{
					 trail.getCanvas().drawPath(touchPath,  trail.getPaint());
					 canvas.drawBitmap(trail.getBitmap(), 0,0,null);
				}
				else
				{
					 trail.release();
					 trail = null;
					 setVisibility(GONE);
				}
			}
			else
			{
				drawContent(canvas);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Setting a direct bitmap makes getCurrentBitmap return it from then on.
	 */
	public void setBitmap(String src,Bitmap bitmap)
	{
		this.src = src;
		srcBitmap = bitmap;
		this.invalidate();
	}
	
	@Override
	public boolean onSetAlpha(int value) {
		if(paint==null)
		{
			paint = new Paint();
	        paint.setAntiAlias(true);
		}
		if (value < 0)
			value = 0;
		if (value > 255)
			value = 255;
		paint.setAlpha(value);
		return true;
	}
	/**
	 * Registers this view in context.trailViews and starts an empty path.
	 */
	public void attachTrail(ScreenUtils trail)
	{
		this.trail = trail;
		touchPath = new Path();
		pathOffsetX = xExpr.getValue();
		pathOffsetY = yExpr.getValue();
		context.trailViews.add(this);
	}
	
	@Override
	public void finish() {}

	@Override
	public boolean onTouch(float x,float y)
	{		
		return true;
	}
	
	/**
	 * Starts the trail only while the view is visible, like onMove and onScroll.
	 */
	@Override
	public void onStart(float x,float y)
	{
		if(trail!=null && getVisibility() == VISIBLE)
		{
			trail.begin();
		}
	}
	
	@Override
	public void onMove(float x, float y) {
		if( trail != null && getVisibility() == VISIBLE)
		{
			lastX = x;
			lastY = y;
			// Starts a new subpath, so separate strokes are not joined.
			touchPath.moveTo(x - pathOffsetX, y - pathOffsetY);
		}
	}

	@Override
	public void onScroll(float x,float y) {
		if( trail != null && getVisibility() == VISIBLE)
		{
			// With the last point at (100,100), a move to (102,101) adds nothing, and a move to
			// (104,101) adds a segment because dx is 4.
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			// The 3 px threshold is checked against the last point added, because lastX and lastY
			// update only when a segment is added.
			if (dx > 3 || dy > 3)
			{
				touchPath.lineTo(x - pathOffsetX, y - pathOffsetY);
				lastX = x;
				lastY = y;
			}				
			invalidate();
		}
	}
	
	@Override
	public void onFling(float vX, float vY) {}
	
	@Override
	public boolean canFling() {
		return false;
	}

	public String getSrc(){
		return src;
	}

	@Override
	public boolean hasMask()
	{
		// Masking needs both a group and a blend mode.
		return maskGroup!=null && !TextUtils.isEmpty(xfermode);
	}
	@Override
	public void setTranslationX(float value)
	{
		// While masked, the view is never translated; drawMasked places bitmaps through
		// computeOffsetRect instead. A Mask layer with align 1 is redrawn on every change.
		super.setTranslationX(hasMask()?0:value);
		if(mask!=null)
		{
			if(mask.getAlign()==1)
				invalidate();
		}
	}
	@Override
	public void setTranslationY(float value)
	{
		// Follows the same rule as setTranslationX, for the vertical axis.
		super.setTranslationY(hasMask()?0:value);
		if(mask!=null)
		{
			if(mask.getAlign()==1)
				invalidate();
		}
	}
}
