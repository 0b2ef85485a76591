/*
 * Holds search hits as one flat list, where every hit carries id, type, category, title, cover,
 * starttime and address whatever its kind. Fields a kind does not use keep their defaults, so
 * starttime reads 0 and address reads null for those hits, and callers branch on type.
 */
package briviza.bean;

import java.util.List;

/**
 * Search hits over art articles, events and programmes.
 */
public class SearchEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int id;
        private String type;
        private String category;
        private String title;
        private String cover;
        private long starttime;
        private String address;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCategory() {
            return category;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public long getStarttime() {
            return starttime;
        }

        public String getAddress() {
            return address;
        }
    }
}
