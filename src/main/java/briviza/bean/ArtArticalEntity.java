/*
 * Data holder for one page of articles with getters only. getList returns ListEntity entries, each
 * carrying an int articleid, text fields and a long created_on.
 */
package briviza.bean;

import java.util.List;

/**
 * One page of an article category of /yql/list.
 */
public class ArtArticalEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * ArtLibAdapter sends this as the int "id" extra when a row is tapped.
         */
        private int articleid;
        private String title;
        /**
         * ArtLibAdapter's row shows cover, title and summary; the other fields are only exposed
         * through getters.
         */
        private String cover;
        private String summary;
        private long created_on;
        private String duty;
        private String category_name;
        private String team;
        private String time;
        /**
         * Price is kept as text rather than a number, so it is shown without conversion.
         */
        private String price;
        private String org;
        private String contact;
        private String phone;

        public int getArticleid() {
            return articleid;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getSummary() {
            return summary;
        }

        public long getCreated_on() {
            return created_on;
        }

        public String getDuty() {
            return duty;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getTeam() {
            return team;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getOrg() {
            return org;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }
    }
}
