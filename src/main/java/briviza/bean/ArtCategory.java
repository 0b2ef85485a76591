/*
 * Data holder for the art tab's category list; each CategorysEntity has an int categoryid, a type
 * string and a name.
 */
package briviza.bean;

import java.util.List;

/**
 * The art tab's categories; each becomes a page.
 */
public class ArtCategory {
    private List<CategorysEntity> categorys;

    public List<CategorysEntity> getCategorys() {
        return categorys;
    }

    public static class CategorysEntity {
        private int categoryid;
        /**
         * type is plain text; nothing in this class restricts its values.
         */
        private String type;
        private String name;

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
