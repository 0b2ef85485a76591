/*
 * Models the home page answer as one object whose fields each hold a section: banners, a wys
 * block, a yql block with categories and items, and lists of movies, books, stadiums, zhwh
 * entries, museums and wc entries. Each section has its own class, and most entries carry an id
 * (movieid, stadiumid, categoryid, wid or destid) that a caller can use to open the matching item.
 * Only getters exist, so a section absent from the filled data reads as null, not as an empty
 * list.
 */
package briviza.bean;

import java.util.List;

/**
 * The home page payload of whhm/home/index, one field per section.
 */
public class IndexHomeEntity {
    private List<AdsEntity> ads;
    /**
     * wys and yql are single objects, not lists, unlike the other sections.
     */
    private WysEntity wys;
    private YqlEntity yql;
    private List<MoviesEntity> movies;
    private List<BooksEntity> books;
    private List<StadiumsEntity> stadiums;
    private List<ZhwhEntity> zhwh;
    /**
     * Museums reuse the top-level HomeMuseumEntity class rather than a nested one, so changing
     * that class changes this section too.
     */
    private List<HomeMuseumEntity> museums;
    private List<WcEntity> wc;

    public List<AdsEntity> getAds() {
        return ads;
    }

    public WysEntity getWys() {
        return wys;
    }

    public YqlEntity getYql() {
        return yql;
    }

    public List<MoviesEntity> getMovies() {
        return movies;
    }

    public List<BooksEntity> getBooks() {
        return books;
    }

    public List<StadiumsEntity> getStadiums() {
        return stadiums;
    }

    public List<ZhwhEntity> getZhwh() {
        return zhwh;
    }

    public List<HomeMuseumEntity> getMuseums() {
        return museums;
    }

    public List<WcEntity> getWc() {
        return wc;
    }

    /**
     * A banner: "link" opens redirect, "event" and "article" open link (a category when its id is 0).
     */
    public static class AdsEntity {
        private String title;
        private String cover;
        private String type;
        private String redirect;
        /**
         * Nothing here ties type to which of redirect and link is filled, so both can be null or
         * both set, and callers must choose by type.
         */
        private LinkEntity link;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getType() {
            return type;
        }

        public String getRedirect() {
            return redirect;
        }

        public LinkEntity getLink() {
            return link;
        }

        /**
         * id and categoryid are separate ints that both default to 0 when unset, so an unset id
         * cannot be told apart from an explicit 0.
         */
        public static class LinkEntity {
            private int id;
            private int categoryid;
            private String type;
            private String name;

            public int getId() {
                return id;
            }

            public int getCategoryid() {
                return categoryid;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class WysEntity {
        /**
         * The wys section carries only a single book string.
         */
        private String book;

        public String getBook() {
            return book;
        }
    }

    public static class YqlEntity {
        /**
         * Holds two lists: categorys for category tiles and list for individual items.
         */
        private List<CategorysEntity> categorys;
        private List<ListEntity> list;

        public List<CategorysEntity> getCategorys() {
            return categorys;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class CategorysEntity {
            private int categoryid;
            private String type;
            private String name;
            private String cover;

            public int getCategoryid() {
                return categoryid;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }

        /**
         * An item of the yql list. Its type and category are text, so an item names its category
         * rather than pointing at a CategorysEntity by id.
         */
        public static class ListEntity {
            private int id;
            private String type;
            private String category;
            private String title;
            private String cover;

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
        }
    }

    public static class MoviesEntity {
        private int movieid;
        private String name;
        private String cover;

        public int getMovieid() {
            return movieid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }

    /**
     * Books carry a url and no numeric id, unlike the movie, stadium, zhwh and wc entries.
     */
    public static class BooksEntity {
        private String name;
        private String cover;
        private String url;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class StadiumsEntity {
        private int stadiumid;
        private String name;
        private String cover;

        public int getStadiumid() {
            return stadiumid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }

    /**
     * zhwh entries are keyed on categoryid, the same field name used by the banner link and the
     * yql categories.
     */
    public static class ZhwhEntity {
        private int categoryid;
        private String name;
        private String cover;

        public int getCategoryid() {
            return categoryid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }

    /**
     * wc entries are keyed on wid.
     */
    public static class WcEntity {
        private int wid;
        private String name;
        private String cover;

        public int getWid() {
            return wid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }
}
