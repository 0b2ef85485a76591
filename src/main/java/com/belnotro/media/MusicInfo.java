package com.belnotro.media;

/**
 * One entry of a media strip or playlist: its id, its type ("audio", "videos", "map" for a
 * panorama), title, file path or URL, cover picture and duration text (seconds).
 */
public class MusicInfo {
    private long mediaid;
    private String type = "";
    private String title = "";
    private String path = "";
    private String cover = "";
    private String duration = "";

    public MusicInfo() {
    }

    public MusicInfo(long mediaid, String type, String title, String path, String cover, String duration) {
        this.mediaid = mediaid;
        this.type = type;
        this.title = title;
        this.path = path;
        this.cover = cover;
        this.duration = duration;
    }

    public long getMediaid() {
        return mediaid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }
}
