package briviza.bean;

/**
 * Answer of POST /dest/ibeacons: the place a beacon belongs to and the notice text.
 */
public class NoticeEntity {
    private int destid;
    private String name;
    private String text;

    public int getDestid() {
        return destid;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
