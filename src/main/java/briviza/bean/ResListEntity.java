/*
 * A mutable row with a setter for every field, so rows can be built or edited in code. type is
 * plain text, and nothing restricts it to particular values. cover is kept apart from path, so a
 * row can hold both.
 */
package briviza.bean;

/**
 * A row of the uploaded media list: "image" or "video", its id, path, title and cover.
 */
public class ResListEntity {
    private int id;
    private String type;
    private String title;
    private String path;
    private String cover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
