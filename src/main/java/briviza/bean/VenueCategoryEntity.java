package briviza.bean;

import java.util.List;

/**
 * Venue categories of gym/categorys; each becomes one tab of the venue list.
 */
public class VenueCategoryEntity {
    private List<CategorysEntity> categorys;

    public List<CategorysEntity> getCategorys() {
        return categorys;
    }

    public static class CategorysEntity {
        private int categoryid;
        private String name;

        public int getCategoryid() {
            return categoryid;
        }

        public String getName() {
            return name;
        }
    }
}
