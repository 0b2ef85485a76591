package briviza.bean;

import java.util.List;

/**
 * Sub-categories of one art category, offered by the art filter.
 */
public class SubCategoryEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int subcategoryid;
        private String name;

        public int getSubcategoryid() {
            return subcategoryid;
        }

        public String getName() {
            return name;
        }
    }
}
