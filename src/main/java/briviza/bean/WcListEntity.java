/*
 * Holds one page of list items, each with a numeric id and name, cover and price text, read
 * through getters only.
 */
package briviza.bean;

import java.util.List;

/**
 * One page of /wc/list.
 */
public class WcListEntity {
    /**
     * Null when nothing fills it; getList returns this same list, not a copy.
     */
    private List<WcEntity> list;

    public List<WcEntity> getList() {
        return list;
    }

    public static class WcEntity {
        /**
         * The one numeric field of an item, used to tell items apart.
         */
        private int wid;
        private String name;
        private String cover;
        private String price;

        public int getWid() {
            return wid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }
    }
}
