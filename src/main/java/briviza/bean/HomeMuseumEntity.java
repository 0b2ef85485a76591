package briviza.bean;

/**
 * A museum tile of the home page.
 */
public class HomeMuseumEntity {
    private int destid;
    private String name;
    private String cover;

    public int getDestid() {
        return destid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
