// Stand-in for the Baidu search SDK's TransitRouteLine: a transit route and its steps; a step
// without a vehicle is walked.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
        super(starting, terminal, steps);
    }

    public static class TransitStep extends RouteStep {

        private final RouteNode entrance;
        private final RouteNode exit;
        private final String instructions;
        private final VehicleInfo vehicleInfo;

        TransitStep(int distance, int duration, List<LatLng> wayPoints, String instructions,
                    VehicleInfo vehicleInfo) {
            super(distance, duration, wayPoints);
            // Entrance and exit are taken from the first and last way point, so an empty list
            // throws; the SDK sets them from its route data.
            entrance = new RouteNode(wayPoints.get(0));
            exit = new RouteNode(wayPoints.get(wayPoints.size() - 1));
            this.instructions = instructions;
            this.vehicleInfo = vehicleInfo;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }

        /** Null for a step that is walked. */
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
