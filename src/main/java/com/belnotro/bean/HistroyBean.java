/*
 * Plain mutable holder of nine String values (articleid, the preYears/afterYears and
 * preDynasty/afterDynasty pairs, a color String for each dynasty, title and created_on), filled
 * either through the nine-argument constructor or through the no-argument constructor plus
 * setters. Nothing is checked or converted, so every value comes back exactly as it was stored,
 * null included.
 */
package com.belnotro.bean;

public class HistroyBean {
	private String articleid;
	private String preYears;
	private String afterYears;
	private String preDynasty;
	private String afterDynasty;

	private String preDynastyColor;
	private String afterDynastyColor;
	private String title;
	private String created_on;

	/**
	 * Arguments are assigned in declared order; since all nine are String, passing two of them in
	 * swapped positions still compiles and silently stores each one in the other's field.
	 */
	public HistroyBean(String articleid, String preYears, String afterYears,
			String preDynasty, String afterDynasty, String preDynastyColor,
			String afterDynastyColor, String title, String created_on) {
		this.articleid = articleid;
		this.preYears = preYears;
		this.afterYears = afterYears;
		this.preDynasty = preDynasty;
		this.afterDynasty = afterDynasty;
		this.preDynastyColor = preDynastyColor;
		this.afterDynastyColor = afterDynastyColor;
		this.title = title;
		this.created_on = created_on;
	}

	/**
	 * Leaves every field null until a setter runs, so readers must allow for null.
	 */
	public HistroyBean() {

	}

	public String getArticleid() {
		return articleid;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public String getPreYears() {
		return preYears;
	}

	public void setPreYears(String preYears) {
		this.preYears = preYears;
	}

	public String getAfterYears() {
		return afterYears;
	}

	public void setAfterYears(String afterYears) {
		this.afterYears = afterYears;
	}

	public String getPreDynasty() {
		return preDynasty;
	}

	public void setPreDynasty(String preDynasty) {
		this.preDynasty = preDynasty;
	}

	public String getAfterDynasty() {
		return afterDynasty;
	}

	public void setAfterDynasty(String afterDynasty) {
		this.afterDynasty = afterDynasty;
	}

	public String getPreDynastyColor() {
		return preDynastyColor;
	}

	public void setPreDynastyColor(String preDynastyColor) {
		this.preDynastyColor = preDynastyColor;
	}

	public String getAfterDynastyColor() {
		return afterDynastyColor;
	}

	public void setAfterDynastyColor(String afterDynastyColor) {
		this.afterDynastyColor = afterDynastyColor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreated_on() {
		return created_on;
	}

	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}

}
