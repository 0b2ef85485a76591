// Stand-in for the Baidu search SDK's RoutePlanSearch. There is no route service here: a search
// answers, on the main thread, with one route straight from the start point to the end point.
// Its length is the great-circle distance between them; its time follows from a plain speed for
// the kind of route (walking 5 km/h, driving 30 km/h; transit has no line data here, so the
// route is walked). A start or end without a location (none, or 0,0: the position an app holds
// before its first fix) gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private static final double EARTH_RADIUS_M = 6371000;
    /**
     * These are fixed speeds, whereas the SDK takes times from its route data. For example, 1000 m
     * walked takes round(1000 / (5000 / 3600.0)) = 720 s, and the same 1000 m driven takes 120 s.
     */
    private static final double WALKING_M_PER_S = 5000 / 3600.0;
    private static final double DRIVING_M_PER_S = 30000 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result;
        if (!located(option.from, option.to)) {
            result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else {
            List<LatLng> points = Arrays.asList(option.from.location, option.to.location);
            int distance = distance(points);
            // The instruction is fixed text built from the distance, and the entrance and exit
            // texts are always the start and end words. The SDK gives the route's own turn-by-turn
            // directions instead.
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(distance,
                    (int) Math.round(distance / WALKING_M_PER_S), points,
                    "步行" + distance + "米到达终点", "起点", "终点");
            result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                    new WalkingRouteLine(new RouteNode(option.from.location), new RouteNode(option.to.location),
                            Collections.singletonList(step))));
        }
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result;
        if (!located(option.from, option.to)) {
            result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else {
            List<LatLng> points = Arrays.asList(option.from.location, option.to.location);
            int distance = distance(points);
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(distance,
                    (int) Math.round(distance / DRIVING_M_PER_S), points,
                    "行驶" + distance + "米到达终点", "起点", "终点");
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                    new DrivingRouteLine(new RouteNode(option.from.location), new RouteNode(option.to.location),
                            Collections.singletonList(step))));
        }
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    /**
     * option.city is never read here, unlike the SDK, which uses the city to look up transit
     * lines.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result;
        if (!located(option.from, option.to)) {
            result = new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else {
            List<LatLng> points = Arrays.asList(option.from.location, option.to.location);
            int distance = distance(points);
            TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(distance,
                    (int) Math.round(distance / WALKING_M_PER_S), points,
                    "步行" + distance + "米到达终点", null);
            result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                    new TransitRouteLine(new RouteNode(option.from.location), new RouteNode(option.to.location),
                            Collections.singletonList(step))));
        }
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    /** After this the search answers nothing more. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private boolean answer(final Runnable call) {
        if (listener == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
        return true;
    }

    private static boolean located(PlanNode from, PlanNode to) {
        return from != null && to != null && located(from.location) && located(to.location);
    }

    private static boolean located(LatLng point) {
        return point != null && (point.latitude != 0 || point.longitude != 0);
    }

    /** Metres along the points, by the haversine formula. */
    private static int distance(List<LatLng> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            double dLat = Math.toRadians(b.latitude - a.latitude);
            double dLon = Math.toRadians(b.longitude - a.longitude);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                    * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            metres += 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return (int) Math.round(metres);
    }
}
