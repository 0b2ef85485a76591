/*
 * Robolectric tests of the map widget's coordinate arithmetic, its hit-testing of taps against map
 * objects, and its scroll reports. Each test first gets a widget from `map`, which fixes one
 * geometry: a 2000 x 1600 map in a 400 x 300 view, scrolled to (100, 50), with centering off and
 * zoom limited to 1..3. The test then drives that widget with synthetic motion events or
 * `scrollBy` and checks what the registered listener received. `tap` wraps the touch path: it
 * installs a collecting listener, sends one press and release at a single point, and requires
 * exactly one event back.
 */
package org.misaza.bwg.com.ls.widgets.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapScrollListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.ls.widgets.map.model.MapObject;
import org.misaza.bwg.com.ls.widgets.map.utils.PivotFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapWidgetTest {

	/** A 2000 x 1600 map in a 400 x 300 widget at the given zoom level, scrolled to (100, 50). */
	private MapWidget map(int zoomLevel) {
		// The tests below find that zoom level 3 gives scale 1 and level 2 gives scale 0.5 under
		// these limits.
		MapWidget map = new MapWidget(null, RuntimeEnvironment.application, "", zoomLevel,
				2000, 1600, "dest", "1");
		// With centering off, the scroll set below stays as given, so the expected positions
		// depend only on scale and scroll.
		map.getConfig().setMapCenteringEnabled(false);
		map.getConfig().setMaxZoomLevelLimit(3);
		map.getConfig().setMinZoomLevelLimit(1);
		// Laying the widget out by hand gives it 400 x 300 bounds without any parent window.
		map.layout(0, 0, 400, 300);
		// Every expected map coordinate below adds back this (100, 50) offset.
		map.scrollTo(100, 50);
		return map;
	}

	private static MapTouchedEvent tap(MapWidget map, int x, int y) {
		// Holds each touch event the listener receives during this one tap.
		final ArrayList<MapTouchedEvent> events = new ArrayList<MapTouchedEvent>();
		map.setOnMapTouchListener(new OnMapTouchListener() {
			@Override
			public void onTouch(MapWidget v, MapTouchedEvent event) {
				events.add(event);
			}
		});
		long now = SystemClock.uptimeMillis();
		// A press and a release at the same point 10 ms apart form a tap, not a drag.
		map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
		// One press-and-release pair must yield exactly one touch event.
		assertEquals(1, events.size());
		return events.get(0);
	}

	@Test
	public void mapPointsLandOnTheScreenAtMapTimesScaleMinusScroll() {
		MapWidget top = map(3);
		assertEquals(1f, top.getScale(), 0f);
		// At scale 1 the map point is (screen + scroll) / scale: (300 + 100) / 1 = 400 and (250 +
		// 50) / 1 = 300.
		MapTouchedEvent event = tap(top, 300, 250);
		assertEquals(400, event.getMapX());
		assertEquals(300, event.getMapY());

		MapWidget lower = map(2);
		assertEquals(0.5f, lower.getScale(), 0f);
		// At scale 0.5 a different screen point reaches the same map point: (100 + 100) / 0.5 =
		// 400 and (100 + 50) / 0.5 = 300.
		event = tap(lower, 100, 100);
		assertEquals(400, event.getMapX());
		assertEquals(300, event.getMapY());
	}

	@Test
	public void aTapOnAnObjectReportsItAndATapElsewhereOnlyTheMap() {
		MapWidget map = map(3);
		// A blank 20 x 30 bitmap gives the pin real bounds to hit-test against.
		Drawable pin = new BitmapDrawable(RuntimeEnvironment.application.getResources(),
				Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
		// The pin gets object id 7 on layer 0 and is anchored by its bottom centre to map (400,
		// 300).
		map.createLayer(0).addMapObject(new MapObject(7, pin, new Point(400, 300),
				PivotFactory.createPivotPoint(pin, PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER),
				true, false));

		// The pin's bottom centre sits on map (400, 300), on the screen (300, 250).
		MapTouchedEvent onPin = tap(map, 300, 240);
		// The pin covers screen x 290..310 and y 220..250, so a tap 10 px above its foot hits it,
		// and the event reports both the object's id and its layer's id.
		assertEquals(1, onPin.getTouchedObjectIds().size());
		assertEquals(7, onPin.getTouchedObjectIds().get(0).getObjectId());
		assertEquals(0, onPin.getTouchedObjectIds().get(0).getLayerId());

		// (50, 50) is outside the pin, so only the map point comes back: (50 + 100, 50 + 50) =
		// (150, 100).
		MapTouchedEvent elsewhere = tap(map, 50, 50);
		assertEquals(0, elsewhere.getTouchedObjectIds().size());
		assertEquals(150, elsewhere.getMapX());
		assertEquals(100, elsewhere.getMapY());

		// Once the layer is cleared, the same tap that hit the pin finds no object.
		map.getLayerById(0).clearAll();
		assertEquals(0, tap(map, 300, 240).getTouchedObjectIds().size());
	}

	@Test
	public void scrollingReportsHowFarTheMapMoved() {
		MapWidget map = map(3);
		final ArrayList<MapScrolledEvent> events = new ArrayList<MapScrolledEvent>();
		map.setOnMapScrolledListener(new OnMapScrollListener() {
			@Override
			public void onScrolledEvent(MapWidget v, MapScrolledEvent event) {
				events.add(event);
			}
		});
		// The scroll moves from (100, 50) by (30, 20) to (130, 70).
		map.scrollBy(30, 20);

		assertEquals(130, map.getScrollX());
		assertEquals(70, map.getScrollY());
		// One `scrollBy` call produces one scroll event.
		assertEquals(1, events.size());
		// The event reports the delta with its sign flipped: a scroll of +30, +20 is reported as
		// -30, -20.
		assertEquals(-30, events.get(0).getDX());
		assertEquals(-20, events.get(0).getDY());
	}
}
