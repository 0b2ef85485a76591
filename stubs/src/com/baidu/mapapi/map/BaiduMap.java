// Stand-in for the Baidu map SDK's BaiduMap: the controller of a MapView. Nothing is drawn; it
// keeps the overlays, the info window, the map status, the "me" position and the listeners it is
// given. The info window's view is put into the map view. A marker click is made with
// performMarkerClick, a map tap by touching the map view; the loaded callback fires after the
// first layout of the map view.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    static final float DEFAULT_ZOOM = 12f;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final FrameLayout mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), DEFAULT_ZOOM);
    private View infoWindowView;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean loaded;

    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapTouchListener onMapTouchListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;

    BaiduMap(FrameLayout mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    void bringToTop(Overlay overlay) {
        int top = 0;
        for (Overlay o : overlays) {
            top = Math.max(top, o.zIndex);
        }
        overlay.zIndex = top + 1;
        overlays.remove(overlay);
        overlays.add(overlay);
    }

    /** The overlays on the map, in the order they were added (one brought to top goes last). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        View view = window.view != null ? window.view : window.descriptor.toView(mapView.getContext());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (window.listener != null) {
            final InfoWindow.OnInfoWindowClickListener listener = window.listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onInfoWindowClick();
                }
            });
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        view.setTranslationY(window.yOffset);
        mapView.addView(view, lp);
        infoWindowView = view;
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = null;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.apply(mapStatus, mapView.getWidth(), mapView.getHeight());
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled && data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            mapStatus = new MapStatus(new LatLng(data.latitude, data.longitude), mapStatus.zoom);
        }
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    /**
     * What a tap on the marker does: hands it to the OnMarkerClickListener. Returns that
     * listener's answer, false when none is set or the marker is not on this map.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker.map != this || onMarkerClickListener == null) {
            return false;
        }
        return onMarkerClickListener.onMarkerClick(marker);
    }

    /** Called by the map view after its first layout. */
    void onLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedCallback != null) {
            onMapLoadedCallback.onMapLoaded();
        }
    }

    /** Called by the map view for each touch; a tap reaches the OnMapClickListener. */
    void onTouch(MotionEvent event, boolean tap) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        if (tap && onMapClickListener != null) {
            onMapClickListener.onMapClick(pointAt(event.getX(), event.getY()));
        }
    }

    /** The map point under a pixel of the map view (plain linear projection around the centre). */
    LatLng pointAt(float x, float y) {
        double degreesPerPixel = degreesPerPixel(mapStatus.zoom);
        LatLng c = mapStatus.target;
        double lon = c.longitude + (x - mapView.getWidth() / 2f) * degreesPerPixel;
        double lat = c.latitude - (y - mapView.getHeight() / 2f) * degreesPerPixel
                * Math.cos(Math.toRadians(c.latitude));
        return new LatLng(Math.max(-90, Math.min(90, lat)), lon);
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The largest whole zoom level at which the box fits a view of the given size. */
    static float zoomToFit(LatLngBounds bounds, int width, int height, float current) {
        if (width <= 0 || height <= 0) {
            return current;
        }
        double lonSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                / Math.cos(Math.toRadians(bounds.getCenter().latitude));
        float zoom = MAX_ZOOM;
        while (zoom > MIN_ZOOM && (lonSpan / degreesPerPixel(zoom) > width
                || latSpan / degreesPerPixel(zoom) > height)) {
            zoom--;
        }
        return zoom;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }
}
