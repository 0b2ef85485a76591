/*
 * Orders HandMap objects nearest first by getDistance(), using Double.compare, so NaN distances
 * sort after every number.
 */
package com.belnotro.bean;

import java.util.Comparator;

public class SortComparator implements Comparator{
      public int compare(Object lhs, Object rhs) {
    	  HandMap handmap1= ((HandMap)lhs);
    	  HandMap handmap2= ((HandMap)rhs);
    	    return Double.compare(handmap1.getDistance(), handmap2.getDistance()); 
      } 
}
