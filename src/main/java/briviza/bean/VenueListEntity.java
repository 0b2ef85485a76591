/*
 * Holds one page of venues as short rows with stadiumid, name, cover, address and price, read only
 * through getters. stadiumid shares its name with the field in VenueInfoEntity, and price stays
 * text in both classes.
 */
package briviza.bean;

import java.util.List;

/**
 * One page of /gym/stadiums.
 */
public class VenueListEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int stadiumid;
        private String name;
        private String cover;
        private String address;
        private String price;

        public int getStadiumid() {
            return stadiumid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getAddress() {
            return address;
        }

        public String getPrice() {
            return price;
        }
    }
}
