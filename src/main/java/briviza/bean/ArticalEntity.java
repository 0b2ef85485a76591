/*
 * Data holder for one article. getArticle returns an ArticleEntity whose fields hold the body and
 * details, and whose sections nest two levels deep: each SectionsEntity holds a titled list of
 * playable items. Only the innermost ListEntity has a setter, setSelected, so the selected flag
 * can change on the parsed objects while every other field stays as read.
 */
package briviza.bean;

import java.util.List;

/**
 * Answer of /yql/article: one article with its body, the 淘艺吧 details and the programme sections
 * of audio and video items.
 */
public class ArticalEntity {
    private ArticleEntity article;

    public ArticleEntity getArticle() {
        return article;
    }

    public static class ArticleEntity {
        private String title;
        private String cover;
        /**
         * content holds the whole article body as a single string.
         */
        private String content;
        private long created_on;
        private String category_name;
        private String price;
        private String contact;
        private String phone;
        private String team;
        private String time;
        private String teamdesc;
        private String bookdesc;
        /**
         * Items are grouped in two levels, sections and then each section's list. For example, two
         * sections of 3 and 4 items give 7 items in all.
         */
        private List<SectionsEntity> sections;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getContent() {
            return content;
        }

        public long getCreated_on() {
            return created_on;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getPrice() {
            return price;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getTeam() {
            return team;
        }

        public String getTime() {
            return time;
        }

        public String getTeamdesc() {
            return teamdesc;
        }

        public String getBookdesc() {
            return bookdesc;
        }

        public List<SectionsEntity> getSections() {
            return sections;
        }

        public static class SectionsEntity {
            private String title;
            private List<ListEntity> list;

            public String getTitle() {
                return title;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public static class ListEntity {
                private String title;
                /**
                 * type is a plain string; this class does not restrict which kinds of item it
                 * names.
                 */
                private String type;
                private String path;
                private int time;
                /**
                 * Starts false unless the parsed data sets it, since Java boolean fields default
                 * to false, and changes only through setSelected.
                 */
                private boolean selected;

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public String getPath() {
                    return path;
                }

                public int getTime() {
                    return time;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * Changes this item in place. Nothing here clears the flag on other items, so
                 * keeping a single selection is up to the caller.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
