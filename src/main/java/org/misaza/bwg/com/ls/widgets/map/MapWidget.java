/*
 * Draws a map picture, then each layer's objects, the logo and the optional zoom buttons, all in
 * content pixels, with the View's own scroll offset doing the panning. Touches go from
 * onTouchEvent to a GestureDetector (drag, fling, tap) and a ScaleGestureDetector (pinch). These
 * change either the scroll, through the clamping scrollTo, or zoomLevel, through zoomTo, and both
 * paths end in callbacks to the registered listeners. The content size is the map size, or the
 * picture's size when that is 0, times getScale(), so it stays 0 until the picture has loaded. The
 * picture loads asynchronously from the constructor, and its arrival reruns centring or clamping.
 */
package org.misaza.bwg.com.ls.widgets.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.belnotro.util.Configs;

import java.io.File;
import java.util.ArrayList;

import org.misaza.bwg.com.ls.widgets.map.commands.GetHttpTileTask;
import org.misaza.bwg.com.ls.widgets.map.commands.MapCommandDelegate;
import org.misaza.bwg.com.ls.widgets.map.config.OfflineMap;
import org.misaza.bwg.com.ls.widgets.map.config.OfflineMapConfig;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;
import org.misaza.bwg.com.ls.widgets.map.events.ObjectTouchEvent;
import org.misaza.bwg.com.ls.widgets.map.interfaces.Layer;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnLocationChangedListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapScrollListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.ls.widgets.map.model.MapObject;
import org.misaza.bwg.com.ls.widgets.map.utils.Resources;

/**
 * Shows a destination's hand-drawn map picture with objects on layers above it, and lets the user
 * scroll, fling and zoom it.
 *
 * Map coordinates are pixels of the map at the highest zoom level; each level below halves the
 * scale. A map point lands on the screen at map * getScale() - scroll. The picture comes from the
 * destination's offline map folder (Configs.getFiles() + "map/" + id + "/"), fetched from mapUrl
 * when it is not there yet; a local file path as mapUrl is read directly.
 */
public class MapWidget extends View {
	private static final String TAG = "MapWidget";
	/**
	 * The map id is appended to each Bundle key, so several widgets can save into one Bundle
	 * without clashing.
	 */
	private static final String STATE_ZOOM = "MapWidget.zoom.";
	private static final String STATE_SCROLL_X = "MapWidget.scrollX.";
	private static final String STATE_SCROLL_Y = "MapWidget.scrollY.";

	private final OfflineMapConfig config = new OfflineMapConfig();
	private final String mapUrl;
	private final String mapId;
	private final int mapWidth, mapHeight;
	/**
	 * zoomTo only moves between the config's limits; the constructor and restored state assign
	 * this directly.
	 */
	private int zoomLevel;
	private Drawable picture;

	private final ArrayList<MapLayer> layers = new ArrayList<MapLayer>();
	private final ArrayList<MapEventsListener> eventsListeners = new ArrayList<MapEventsListener>();
	private OnMapTouchListener touchListener;
	private OnMapScrollListener scrollListener;
	private OnLocationChangedListener locationListener;

	private final GestureDetector gestures;
	private final ScaleGestureDetector scaleGestures;
	private final OverScroller scroller;
	/**
	 * Product of the scale factors of the current pinch. It is reset when a pinch begins and read
	 * when it ends.
	 */
	private float pinchFactor = 1f;
	private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * @param state     what saveState stored, or null
	 * @param zoomLevel the zoom level to start at
	 * @param width     map width in map coordinates; 0 takes the picture's width
	 * @param height    map height in map coordinates; 0 takes the picture's height
	 * @param name      the destination's name, the widget's content description
	 * @param id        the destination id, naming its offline map folder
	 */
	public MapWidget(Bundle state, Context context, String mapUrl, int zoomLevel, int width,
			int height, String name, String id) {
		super(context);
		this.mapUrl = mapUrl;
		this.mapId = id;
		this.mapWidth = width;
		this.mapHeight = height;
		this.zoomLevel = zoomLevel;
		setContentDescription(name);
		gestures = new GestureDetector(context, new GestureListener());
		scaleGestures = new ScaleGestureDetector(context, new ScaleListener());
		scroller = new OverScroller(context);
		if (state != null && state.containsKey(STATE_ZOOM + id)) {
			this.zoomLevel = state.getInt(STATE_ZOOM + id);
			// super.scrollTo skips this class's clamp, which before layout would compare against a
			// widget width and height of 0. When centring is enabled, onSizeChanged later replaces
			// this restored position.
			super.scrollTo(state.getInt(STATE_SCROLL_X + id), state.getInt(STATE_SCROLL_Y + id));
		}
		loadPicture();
	}

	public OfflineMapConfig getConfig() {
		return config;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/** Screen pixels per map pixel at the current zoom level. */
	public float getScale() {
		// The max zoom level gives 1, and each level below halves it. With the default limit of 3,
		// level 1 gives 2^(1-3) = 0.25.
		return (float) Math.pow(2, zoomLevel - config.getMaxZoomLevelLimit());
	}

	public Layer createLayer(int id) {
		MapLayer layer = new MapLayer(id);
		layers.add(layer);
		// Layers draw in creation order, so a later layer is drawn over earlier ones and is
		// hit-tested first.
		return layer;
	}

	public Layer getLayerById(int id) {
		for (MapLayer layer : layers) {
			// With duplicate ids, the first layer created is returned; when none matches, the
			// result is null.
			if (layer.id == id) {
				return layer;
			}
		}
		return null;
	}

	/** Scrolls so that the middle of the map is in the middle of the widget. */
	public void centerMap() {
		// Example: content 1000 wide in a 400-wide widget gives scrollX 300. A map smaller than
		// the widget gives a negative scroll, which moves it right towards the middle.
		scrollTo((contentWidth() - getWidth()) / 2, (contentHeight() - getHeight()) / 2);
	}

	public void saveState(Bundle outState) {
		outState.putInt(STATE_ZOOM + mapId, zoomLevel);
		outState.putInt(STATE_SCROLL_X + mapId, getScrollX());
		outState.putInt(STATE_SCROLL_Y + mapId, getScrollY());
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setOnMapScrolledListener(OnMapScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnLocationChangedListener(OnLocationChangedListener listener) {
		locationListener = listener;
	}

	public void addMapEventsListener(MapEventsListener listener) {
		eventsListeners.add(listener);
	}

	/** Keeps the map from leaving the widget: at least part of it stays in view. */
	@Override
	public void scrollTo(int x, int y) {
		if (contentWidth() == 0 || contentHeight() == 0) {
			// The map size is not known until the picture loads; the position is kept as it is.
			super.scrollTo(x, y);
			return;
		}
		int spareX = contentWidth() - getWidth();
		int spareY = contentHeight() - getHeight();
		// Clamps x into [min(0, spare), max(0, spare)]. Content 1000 in a 400 widget gives spare
		// 600, so x is limited to 0..600. Content 300 in a 400 widget gives spare -100, so x is
		// limited to -100..0 and the whole map stays inside.
		x = Math.max(Math.min(0, spareX), Math.min(x, Math.max(0, spareX)));
		y = Math.max(Math.min(0, spareY), Math.min(y, Math.max(0, spareY)));
		super.scrollTo(x, y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Each delta is old minus new: scrolling 10 px right gives dx -10, because the content
			// moves left.
			scrollListener.onScrolledEvent(this, new MapScrolledEvent(oldl - l, oldt - t));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This also runs on first layout, which is where a map with centring enabled first gets
		// centred. Otherwise it clamps the scroll again for the new size.
		if (config.isMapCenteringEnabled()) {
			centerMap();
		} else {
			scrollTo(getScrollX(), getScrollY());
		}
	}

	private int contentWidth() {
		int width = mapWidth;
		if (width == 0 && picture != null) {
			width = picture.getIntrinsicWidth();
		}
		// Content width in screen pixels at the current scale, for example mapWidth 2000 at scale
		// 0.25 gives 500. It is 0 while the map width is 0 and no picture has loaded, which
		// scrollTo reads as unknown.
		return Math.round(width * getScale());
	}

	private int contentHeight() {
		int height = mapHeight;
		if (height == 0 && picture != null) {
			height = picture.getIntrinsicHeight();
		}
		return Math.round(height * getScale());
	}

	private void zoomTo(int level) {
		if (level < config.getMinZoomLevelLimit() || level > config.getMaxZoomLevelLimit()
				|| level == zoomLevel) {
			return;
		}
		boolean in = level > zoomLevel;
		// Listeners are iterated over a copy, so a callback may add or remove listeners.
		for (MapEventsListener listener : new ArrayList<MapEventsListener>(eventsListeners)) {
			if (in) {
				listener.onPreZoomIn();
			} else {
				listener.onPreZoomOut();
			}
		}
		// The map point in the middle of the widget stays there.
		float oldScale = getScale();
		// Example: scrollX 100, width 400 and old scale 0.5 give map x (100 + 200) / 0.5 = 600. At
		// new scale 1 the scroll becomes 600 - 200 = 400, which keeps map x 600 in the middle.
		float centerX = (getScrollX() + getWidth() / 2f) / oldScale;
		float centerY = (getScrollY() + getHeight() / 2f) / oldScale;
		zoomLevel = level;
		float scale = getScale();
		scrollTo(Math.round(centerX * scale - getWidth() / 2f),
				Math.round(centerY * scale - getHeight() / 2f));
		invalidate();
		for (MapEventsListener listener : new ArrayList<MapEventsListener>(eventsListeners)) {
			if (in) {
				listener.onPostZoomIn();
			} else {
				listener.onPostZoomOut();
			}
		}
	}

	/** Where the object is drawn, in map pixels at the current scale (before scrolling). */
	private Rect bounds(MapObject object) {
		Drawable drawable = object.getDrawable();
		float scale = getScale();
		// A non-scalable object keeps its drawable's pixel size and unscaled pivot; only its
		// position follows the zoom.
		float size = object.isScalable() ? scale : 1f;
		Point pivot = object.getPivot();
		// Example: position (400, 200) at scale 0.5, with a non-scalable 32x32 drawable and pivot
		// (16, 32), gives left 184 and top 68, so the rect runs from 184,68 to 216,100.
		int left = Math.round(object.getPosition().x * scale - pivot.x * size);
		int top = Math.round(object.getPosition().y * scale - pivot.y * size);
		return new Rect(left, top, left + Math.round(drawable.getIntrinsicWidth() * size),
				top + Math.round(drawable.getIntrinsicHeight() * size));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (picture != null) {
			// The canvas is already shifted by the scroll, so the picture is laid out from the
			// content origin at its scaled size.
			picture.setBounds(0, 0, contentWidth(), contentHeight());
			picture.draw(canvas);
		}
		// Layers in creation order and objects in insertion order, so later ones paint over
		// earlier ones; onTap walks the same order backwards.
		for (MapLayer layer : layers) {
			for (MapObject object : layer.objects) {
				if (object.getDrawable() != null) {
					object.getDrawable().setBounds(bounds(object));
					object.getDrawable().draw(canvas);
				}
			}
		}
		if (Resources.LOGO != null) {
			// The logo and the buttons are offset by the scroll, so they stay fixed on the screen
			// while the content moves.
			canvas.drawBitmap(Resources.LOGO, getScrollX(),
					getScrollY() + getHeight() - Resources.LOGO.getHeight(), null);
		}
		if (config.isZoomBtnsVisible()) {
			drawZoomButton(canvas, zoomButton(true), "+");
			drawZoomButton(canvas, zoomButton(false), "-");
		}
	}

	/** The zoom buttons sit in the lower right corner, "+" above "-", in screen coordinates. */
	private Rect zoomButton(boolean in) {
		// Each button is a 40 dp square. Example: density 2 gives 80 px, so in an 800 px tall
		// widget "+" spans 640 to 720 and "-" spans 720 to 800.
		int size = Math.round(40 * getResources().getDisplayMetrics().density);
		int bottom = getHeight() - (in ? size : 0);
		return new Rect(getWidth() - size, bottom - size, getWidth(), bottom);
	}

	private void drawZoomButton(Canvas canvas, Rect button, String text) {
		Rect r = new Rect(button);
		r.offset(getScrollX(), getScrollY());
		buttonPaint.setColor(Color.WHITE);
		canvas.drawRect(r, buttonPaint);
		buttonPaint.setColor(Color.DKGRAY);
		buttonPaint.setTextSize(r.height() / 2f);
		buttonPaint.setTextAlign(Paint.Align.CENTER);
		// The text is half the button's height, and the baseline is lowered by a sixth of the
		// height so the glyph sits nearer the middle.
		canvas.drawText(text, r.exactCenterX(), r.exactCenterY() + r.height() / 6f, buttonPaint);
	}

	/** Reports a tap at screen point (x, y) with the touchable objects under it, topmost first. */
	private void onTap(int x, int y) {
		// Buttons are tested in screen coordinates before any object, so a tap on a button never
		// reaches the touch listener.
		if (config.isZoomBtnsVisible()) {
			if (zoomButton(true).contains(x, y)) {
				zoomTo(zoomLevel + 1);
				return;
			}
			if (zoomButton(false).contains(x, y)) {
				zoomTo(zoomLevel - 1);
				return;
			}
		}
		int contentX = x + getScrollX();
		int contentY = y + getScrollY();
		ArrayList<ObjectTouchEvent> touched = new ArrayList<ObjectTouchEvent>();
		// Walking layers and objects from last to first lists the topmost object first. Every
		// touchable object under the point is collected, not just one.
		for (int i = layers.size() - 1; i >= 0; i--) {
			MapLayer layer = layers.get(i);
			for (int j = layer.objects.size() - 1; j >= 0; j--) {
				MapObject object = layer.objects.get(j);
				if (object.isTouchable() && object.getDrawable() != null
						&& bounds(object).contains(contentX, contentY)) {
					touched.add(new ObjectTouchEvent(layer.id, object.getId()));
				}
			}
		}
		if (touchListener != null) {
			float scale = getScale();
			// Map coordinates are content pixels divided by the scale. Example: tap x 100 with
			// scrollX 300 and scale 0.5 gives content x 400 and map x 800.
			touchListener.onTouch(this, new MapTouchedEvent(x, y, Math.round(contentX / scale),
					Math.round(contentY / scale), touched));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (config.isPinchZoomEnabled()) {
			// The scale detector sees each event first, so onScroll can check isInProgress and
			// keep the map still during a pinch.
			scaleGestures.onTouchEvent(event);
		}
		gestures.onTouchEvent(event);
		// Always claiming the event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Each frame of a fling moves through the clamping scrollTo, and invalidate asks for
			// the next frame until the scroller finishes.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets the picture's own invalidations, such as a TransitionDrawable's fade, redraw this
		// view. This pairs with the setCallback call in loadPicture.
		return who == picture || super.verifyDrawable(who);
	}

	private void loadPicture() {
		if (mapUrl == null || mapUrl.length() == 0) {
			return;
		}
		String local = mapUrl;
		// An absolute path is used as it is. Anything else is stored in the map's offline folder
		// under its last path segment, and a URL without one is not loaded.
		if (!new File(mapUrl).isAbsolute()) {
			String file = Uri.parse(mapUrl).getLastPathSegment();
			if (file == null) {
				return;
			}
			local = Configs.getFiles() + OfflineMap.MAP_ROOT + "/" + mapId + "/" + file;
			new File(local).getParentFile().mkdirs();
		}
		final GetHttpTileTask task = new GetHttpTileTask(getContext(), mapUrl, local);
		task.execute(new MapCommandDelegate() {
			@Override
			public void onSuccess(Object response) {
				// Only a response of Boolean.TRUE puts the picture in place; any other response
				// leaves the map without one.
				if (Boolean.TRUE.equals(response)) {
					picture = task.getResult();
					picture.setCallback(MapWidget.this);
					if (picture instanceof TransitionDrawable) {
						((TransitionDrawable) picture).startTransition(300);
					}
					// The picture may fix the content size, so the scroll is centred or clamped
					// again now that the size is known.
					if (config.isMapCenteringEnabled()) {
						centerMap();
					} else {
						scrollTo(getScrollX(), getScrollY());
					}
					invalidate();
				}
			}

			@Override
			public void onError(Exception e) {
				// A failed load is only logged; the widget keeps drawing its layers without a
				// picture.
				Log.w(TAG, "map picture " + mapUrl + " not loaded", e);
			}
		});
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Stops a running fling as soon as a finger touches down.
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!scaleGestures.isInProgress()) {
				// The distances already have the sign of scrolling, so they pass straight to
				// scrollBy, which ends in the clamping scrollTo.
				scrollBy(Math.round(distanceX), Math.round(distanceY));
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (config.isFlingEnabled()) {
				int spareX = contentWidth() - getWidth();
				int spareY = contentHeight() - getHeight();
				// The velocity is negated because the scroll moves against the finger. The fling
				// bounds match the clamp in scrollTo.
				scroller.fling(getScrollX(), getScrollY(), Math.round(-velocityX),
						Math.round(-velocityY), Math.min(0, spareX), Math.max(0, spareX),
						Math.min(0, spareY), Math.max(0, spareY));
				invalidate();
			}
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onTap(Math.round(e.getX()), Math.round(e.getY()));
			return true;
		}
	}

	/** A pinch that grows the map by a quarter zooms in one level; one that shrinks it, out. */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			pinchFactor = 1f;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			pinchFactor *= detector.getScaleFactor();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// The thresholds 1.25 and 0.8 are reciprocals, so growing and shrinking need an equal
			// pinch, and at most one level changes per pinch. Example: factors 1.1 then 1.2 give
			// 1.32, which zooms in.
			if (pinchFactor > 1.25f) {
				zoomTo(zoomLevel + 1);
			} else if (pinchFactor < 0.8f) {
				zoomTo(zoomLevel - 1);
			}
		}
	}

	private static class MapLayer implements Layer {
		private final int id;
		private final ArrayList<MapObject> objects = new ArrayList<MapObject>();

		MapLayer(int id) {
			this.id = id;
		}

		@Override
		public void addMapObject(MapObject mapObject) {
			objects.add(mapObject);
		}

		@Override
		public void clearAll() {
			objects.clear();
		}
	}
}
