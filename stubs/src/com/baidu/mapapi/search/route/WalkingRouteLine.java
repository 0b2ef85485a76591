// Stand-in for the Baidu search SDK's WalkingRouteLine: a walking route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps) {
        super(starting, terminal, steps);
    }

    public static class WalkingStep extends RouteStep {

        private final RouteNode entrance;
        private final RouteNode exit;
        private final String instructions;
        private final String entranceInstructions;
        private final String exitInstructions;

        WalkingStep(int distance, int duration, List<LatLng> wayPoints, String instructions,
                 String entranceInstructions, String exitInstructions) {
            super(distance, duration, wayPoints);
            // Entrance and exit are taken from the first and last way point, so an empty list
            // throws; the SDK's step sets them from its route data through setters.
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
