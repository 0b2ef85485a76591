/*
 * Product entry with name, photo, price and buy link. It has no constructor or setters, so unset
 * fields stay null.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Goods {

	private String name;
	private String photo;
	private String price;
	private String buy_link;

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * The price is text, not a number.
	 */
	public String getPrice() {
		return price;
	}

	public String getBuy_link() {
		return buy_link;
	}
}
