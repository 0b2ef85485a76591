/*
 * Data holder for one page of the user's reviews, with getters only. Each ListEntity carries the
 * reviewed item's title and cover, a float score, a long created_on, the text, photo URLs and
 * status fields.
 */
package briviza.bean;

import java.util.List;

/**
 * One page of the user's reviews.
 */
public class ArtCommentEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String type;
        private String title;
        private String cover;
        /**
         * score is a float, so fractional values such as 4.5 are kept.
         */
        private float score;
        private long created_on;
        private String content;
        private List<String> pics;
        /**
         * status and reason are plain strings; this class attaches no meaning to their values.
         */
        private String status;
        private String reason;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public float getScore() {
            return score;
        }

        public long getCreated_on() {
            return created_on;
        }

        public String getContent() {
            return content;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
