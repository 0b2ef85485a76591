package briviza.bean;

import java.util.List;
import java.util.Map;

/**
 * Fields of a venue for one date (gym/stadium/fields). Each field maps its hour keys ("8", "14")
 * to that slot's price and bookable flag, in the order the answer gives them.
 */
public class VenueTimeEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int fieldid;
        private String name;
        private Map<String, InfoEntity> times;

        public int getFieldid() {
            return fieldid;
        }

        public String getName() {
            return name;
        }

        public Map<String, InfoEntity> getTimes() {
            return times;
        }
    }

    public static class InfoEntity {
        private String price;
        private boolean book;

        public String getPrice() {
            return price;
        }

        public boolean isBook() {
            return book;
        }
    }
}
