/*
 * Orders HandMap objects by ascending id.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.util.Comparator;

public class NumComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        HandMap handMap1 = (HandMap) o1;
        HandMap handMap2 = (HandMap) o2;
        // Ids 3 and 7 give -4, so the first sorts earlier; arguments that are not HandMap objects
        // throw ClassCastException.
        return handMap1.getId() - handMap2.getId();
    }
}
