/*
 * Data holder for one page of events: each ListEntity has an int eventid, display text, and start
 * and end times as longs, all read through getters.
 */
package briviza.bean;

import java.util.List;

/**
 * One page of an event category of /yql/list.
 */
public class ArtEventEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * ArtTrainAdapter passes this as the int "id" extra when opening the event's detail.
         */
        private int eventid;
        private String title;
        private String cover;
        private String summary;
        /**
         * ArtTrainAdapter formats starttime with TimeUtil.long2StringDate; endtime is not shown
         * there.
         */
        private long starttime;
        private long endtime;
        private String address;

        public int getEventid() {
            return eventid;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getSummary() {
            return summary;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public String getAddress() {
            return address;
        }
    }
}
