/*
 * Orders HandMap objects by ascending distance.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.util.Comparator;

public class SortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        HandMap handMap1 = (HandMap) o1;
        HandMap handMap2 = (HandMap) o2;
        // Distances 1.5 and 2.0 give -1, placing the nearer first; NaN sorts after every number.
        return Double.compare(handMap1.getDistance(), handMap2.getDistance());
    }
}
