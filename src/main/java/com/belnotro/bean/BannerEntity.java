package com.belnotro.bean;

import java.util.List;

/**
 * The answer of zhwh /config/home as Gson reads it: the banner's focus entries. Each entry names
 * its picture and what a tap opens (type "category", "article", "event-category" or "event" with
 * the id in typeid).
 */
public class BannerEntity {
    private List<FocusBean> focus;

    public List<FocusBean> getFocus() {
        return focus;
    }

    public static class FocusBean {
        private String image;
        private String type;
        private String typeid;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getTypeid() {
            return typeid;
        }
    }
}
