/*
 * Scenic spot detail holding fifteen strings set in one constructor, from name, alias and level to
 * hours, tickets, contact, description and media. Most fields have getters; types and tags do not.
 */
package org.misaza.bwg.com.belnotro.bean;

public class YWDScenic {

	private String name;
	private String cover;
	private String types;
	private String alias;
	private String levels;
	private String tags;
	private String times;
	private String ticketinfo;
	private String phone;
	private String web;
	private String desc;
	/**
	 * Photo groups, videos and audios are each held as one unparsed string, so any structure
	 * inside them is read elsewhere.
	 */
	private String photogroups;
	/**
	 * A count kept as text, so callers need to parse it before doing arithmetic.
	 */
	private String photo_count;
	private String videos;
	private String audios;

	/**
	 * With fifteen positional String parameters, any two swapped arguments compile without error.
	 * The call must follow the order name, cover, types, alias, levels, tags, times, ticketinfo,
	 * phone, web, desc, photogroups, photo_count, videos, audios.
	 */
	public YWDScenic(String name, String cover, String types, String alias, String levels, String tags, String times, String ticketinfo, String phone, String web, String desc, String photogroups, String photo_count, String videos, String audios) {
		this.name = name;
		this.cover = cover;
		this.types = types;
		this.alias = alias;
		this.levels = levels;
		this.tags = tags;
		this.times = times;
		this.ticketinfo = ticketinfo;
		this.phone = phone;
		this.web = web;
		this.desc = desc;
		this.photogroups = photogroups;
		this.photo_count = photo_count;
		this.videos = videos;
		this.audios = audios;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getAlias() {
		return alias;
	}

	public String getLevels() {
		return levels;
	}

	public String getTimes() {
		return times;
	}

	public String getTicketinfo() {
		return ticketinfo;
	}

	public String getPhone() {
		return phone;
	}

	public String getWeb() {
		return web;
	}

	public String getDesc() {
		return desc;
	}

	public String getPhotogroups() {
		return photogroups;
	}

	public String getPhoto_count() {
		return photo_count;
	}

	public String getVideos() {
		return videos;
	}

	public String getAudios() {
		return audios;
	}
}
