/*
 * Builds a filter tree three levels deep: the page with its id and type, its titled groups, and
 * each group's named choices. Unlike most beans in this package, every field has a setter, so
 * instances can be built in code as well as filled from outside.
 */
package briviza.bean;

import java.util.List;

/**
 * The art filter of one category page: titled groups of choices, each choice with the id that is
 * sent (-1 for "all").
 */
public class FilterArtAllEntity {
    private int id;
    private String type;
    private List<ListEntity> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * A group: title labels it, and filterList holds its choices in list order.
     */
    public static class ListEntity {
        private String title;
        private List<FilterListEntity> filterList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<FilterListEntity> getFilterList() {
            return filterList;
        }

        public void setFilterList(List<FilterListEntity> filterList) {
            this.filterList = filterList;
        }

        /**
         * A choice: name is the label that is shown. Ids are not checked for duplicates, so two
         * choices may share one.
         */
        public static class FilterListEntity {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
