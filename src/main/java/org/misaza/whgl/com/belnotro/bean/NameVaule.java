/*
 * Pairs a name with a value, both set only by the constructor.
 */
package org.misaza.whgl.com.belnotro.bean;

public class NameVaule {

	private String name;
	private String value;

	public NameVaule(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
