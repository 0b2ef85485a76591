package briviza.bean;

import java.util.List;

/**
 * Venue types of /gym/types, offered by the type filter.
 */
public class VenueTypeEntitiy {
    private List<TypesEntity> types;

    public List<TypesEntity> getTypes() {
        return types;
    }

    public static class TypesEntity {
        private int typeid;
        private String name;

        public int getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }
    }
}
