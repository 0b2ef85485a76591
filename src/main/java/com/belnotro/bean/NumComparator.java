/*
 * Orders HandMap objects ascending by getId(), for sorting calls that take a raw Comparator.
 */
package com.belnotro.bean;

import java.util.Comparator;

public class NumComparator implements Comparator {

	public int compare(Object lhs, Object rhs) {
		HandMap handmap1 = (HandMap) lhs;
		HandMap handmap2 = (HandMap) rhs;
		return handmap1.getId() - handmap2.getId();
	}
}
