/*
 * Holds the answer of one detail request as one nested object whose five text fields are read
 * through getters; nothing in this class assigns them.
 */
package briviza.bean;

/**
 * Answer of the 文创 detail call.
 */
public class WcDetailEntity {
    /**
     * Stays null when nothing fills it, and getWc then returns null.
     */
    private WcEntity wc;

    public WcEntity getWc() {
        return wc;
    }

    public static class WcEntity {
        private String title;
        private String cover;
        private String phone;
        /**
         * The price is kept as text, not a number, so callers show it as given.
         */
        private String price;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }
    }
}
