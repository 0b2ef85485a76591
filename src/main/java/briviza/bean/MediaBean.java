/*
 * Holds a programme playlist as one list of items, each with a path, type and title. Every field
 * has a setter, so a list can also be assembled in code. Nothing here sorts the items or removes
 * duplicates.
 */
package briviza.bean;

import java.util.List;

/**
 * The playlist of a programme: every item of every section, in order.
 */
public class MediaBean {
    private List<MediaEntity> list;

    public List<MediaEntity> getList() {
        return list;
    }

    public void setList(List<MediaEntity> list) {
        this.list = list;
    }

    /**
     * type is free text that no check limits to known media kinds, so callers branch on its value.
     */
    public static class MediaEntity {
        private String path;
        private String type;
        private String title;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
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
    }
}
