// Stand-in for the Baidu search SDK's DrivingRouteLine: a driving route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/**
 * The step's entrance and exit come from its first and last way point, so an empty list throws;
 * the SDK's step has setters for these instead.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) {
        super(starting, terminal, steps);
    }

    public static class DrivingStep extends RouteStep {

        private final RouteNode entrance;
        private final RouteNode exit;
        private final String instructions;
        private final String entranceInstructions;
        private final String exitInstructions;

        DrivingStep(int distance, int duration, List<LatLng> wayPoints, String instructions,
                 String entranceInstructions, String exitInstructions) {
            super(distance, duration, wayPoints);
            // These nodes are fixed here and have no setters. In the SDK, entrance and exit are
            // set from the route data rather than from the way points.
            entrance = new RouteNode(wayPoints.get(0));
            exit = new RouteNode(wayPoints.get(wayPoints.size() - 1));
            this.instructions = instructions;
            this.entranceInstructions = entranceInstructions;
            this.exitInstructions = exitInstructions;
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

        public String getEntranceInstructions() {
            return entranceInstructions;
        }

        public String getExitInstructions() {
            return exitInstructions;
        }
    }
}
