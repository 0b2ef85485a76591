/*
 * Data holder with getters only: a list of ListEntity entries, each pairing an int areaid with its
 * display name.
 */
package briviza.bean;

import java.util.List;

/**
 * Areas of /yql/areas, offered by the art filter.
 */
public class AreaEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int areaid;
        private String name;

        public int getAreaid() {
            return areaid;
        }

        public String getName() {
            return name;
        }
    }
}
