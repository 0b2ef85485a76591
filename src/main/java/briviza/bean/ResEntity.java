package briviza.bean;

/**
 * A cell of the media grids: an image path, or a drawable id for audio and video, and a name.
 */
public class ResEntity {
    private String path;
    private int resPath;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResPath() {
        return resPath;
    }

    public void setResPath(int resPath) {
        this.resPath = resPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
